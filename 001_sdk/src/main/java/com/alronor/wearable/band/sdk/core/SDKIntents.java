/*
 * Defines fixed intent action and extra names for BLE connection, connection error, disconnection,
 * Bluetooth-off, scan-result, scan-timeout and test-data events, each prefixed with the SDK
 * package name.
 */
package com.alronor.wearable.band.sdk.core;

class SDKIntents {

    /**
     * The package prefix keeps these action strings distinct from the broadcast actions of other
     * apps on the device.
     */
    public final static String ACTION_BLE_CONNECTED = "com.alronor.wearable.band.sdk.action_ble_connected";
    public final static String ACTION_BLE_CONNECTING = "com.alronor.wearable.band.sdk.action_ble_connecting"; //bluetooth 연결 중
    public final static String ACTION_BLE_CONNECT_ERROR = "com.alronor.wearable.band.sdk.action_ble_connect_error"; //bluetooth 연결 장애
    public final static String ACTION_BLE_DISCONNECTED = "com.alronor.wearable.band.sdk.action_ble_disconnected";
    public final static String ACTION_BLUETOOTH_DISABLED = "com.alronor.wearable.band.sdk.action_bluetooth_disabled";

    public final static String ACTION_BLE_SCAN_DEVICE = "com.alronor.wearable.band.sdk.action_ble_scan_device";
    public final static String ACTION_BLE_SCAN_PERIOD_TIMEOUT = "com.alronor.wearable.band.sdk.action_ble_scan_period_timeout";
    /**
     * The keys under which a scanned device and its RSSI would travel as intent extras.
     */
    public final static String EXTRA_DEVICE = "com.alronor.wearable.band.sdk.EXTRA_DEVICE";
    public final static String EXTRA_DEVICE_RSSI = "com.alronor.wearable.band.sdk.EXTRA_DEVICE_RSSI";

    public final static String ACTION_BLE_SEND_DATA_TEST = "com.alronor.wearable.band.sdk.action_ble_send_data_test";
    public final static String ACTION_BLE_RECEIVE_DATA_TEST = "com.alronor.wearable.band.sdk.action_ble_receive_data_test";

}
