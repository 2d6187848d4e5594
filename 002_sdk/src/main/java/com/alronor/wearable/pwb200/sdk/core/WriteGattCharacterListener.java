/*
 * Callback invoked after a successful write of a -106 packet.
 */
package com.alronor.wearable.pwb200.sdk.core;

public interface WriteGattCharacterListener{
	void onWriteGattCharacteristic();
}
