package com.alronor.wearable.pwb200.sdk.core;

/**
 * <pre>밴드 연결 상태</pre>
 * SDK 내부에서만 사용하는 변수 
 * 현재 밴드에 대한 연결상태
 *
 */
public enum ConnectionState {
	
	/** 연결 */
	CONNECTED,
	
	/** 연결 끊김 */
	DISCONNECTED,
	
	/** 연결 시도중 */
	CONNECTING,
}
