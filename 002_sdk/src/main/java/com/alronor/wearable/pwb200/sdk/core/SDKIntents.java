package com.alronor.wearable.pwb200.sdk.core;

/**
 * Each name is the SDK package prefix plus a suffix. Sender and receiver must use identical
 * strings, so changing a value breaks receivers that still use the old one.
 */
class SDKIntents {
	/** 블루투스 스캔 후 장치 발견 */
	public final static String ACTION_BLE_SCAN_DEVICE				= "com.alronor.wearable.pwb200.sdk." + "action_ble_scan_device";
	/** 블루투스 장치 연결 성공 */
	public final static String ACTION_BLE_CONNECTED					= "com.alronor.wearable.pwb200.sdk." + "action_ble_connected";
	/** 블루투스 장치 연결 시도 */
	public final static String ACTION_BLE_CONNECTING				= "com.alronor.wearable.pwb200.sdk." + "action_ble_connecting";
	/** 블루투스 장치 연결 실패 */
	public final static String ACTION_BLE_CONNECT_ERROR				= "com.alronor.wearable.pwb200.sdk." + "action_ble_connect_error";
	/** 블루투스 장치 연결 해제 */
	public final static String ACTION_BLE_DISCONNECTED				= "com.alronor.wearable.pwb200.sdk." + "action_ble_disconnected";
	/** 블루투스 Adapter 비활성화 */
	public final static String ACTION_BLUETOOTH_DISABLED				= "com.alronor.wearable.pwb200.sdk." + "action_bluetooth_disabled";
	/** 블루투스 스캔 시간 초과 */
	public final static String ACTION_BLE_SCAN_PERIOD_TIMEOUT		= "com.alronor.wearable.pwb200.sdk." + "action_ble_scan_period_timeout";

	/**
	 * Extra keys use the same prefix so they cannot clash with keys from other packages in the
	 * same intent.
	 */
	public final static String EXTRA_DEVICE						= "com.alronor.wearable.pwb200.sdk." + "EXTRA_DEVICE";
	public final static String EXTRA_DEVICE_RSSI				= "com.alronor.wearable.pwb200.sdk." + "EXTRA_DEVICE_RSSI";


	//TEST
	public final static String ACTION_BLE_SEND_DATA_TEST			= "com.alronor.wearable.pwb200.sdk." + "action_ble_send_data_test";
	public final static String ACTION_BLE_RECEIVE_DATA_TEST		= "com.alronor.wearable.pwb200.sdk." + "action_ble_receive_data_test";


}
