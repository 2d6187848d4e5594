/*
 * Callback the SDK core fires once per OTA data frame written.
 */
package com.alronor.wearable.band.sdk.core;

/**
 * Called after each successful GATT write of an OTA data frame (message type 0x96).
 */
public interface WriteGattCharacterListener {
	void onWriteGattCharacteristic();
}
