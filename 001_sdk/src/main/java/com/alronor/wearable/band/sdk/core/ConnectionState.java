package com.alronor.wearable.band.sdk.core;

/**
 * Device connection status
 *
 */
public enum ConnectionState {

    /**
     * Bluetooth device connected status.
     */
    CONNECTED,

    /**
     * Bluetooth device disconnection status.
     */
    DISCONNECTED,

    /**
     * Bluetooth device connectting status.
     */
    CONNECTING,
}
