package com.alronor.wearable.pwb200.sdk.core;

/**
 * <pre>각 운동 모드</pre>
 */
public enum ExerciseModeState {
	
	/** 걷기 */
	WALKING,
	/** 런닝 */
	RUNNING,
	/** 등산 */
	CLIMBING,
	/** 자전거 */
	BICYCLE
}
