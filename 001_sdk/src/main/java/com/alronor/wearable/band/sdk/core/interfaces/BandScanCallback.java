package com.alronor.wearable.band.sdk.core.interfaces;

import android.bluetooth.BluetoothDevice;

/**
 * Results of a band scan.
 */
public interface BandScanCallback
{
	/**
	 * Called for every scanned device, and with a null device for scan events.
	 *
	 * @param status 0 for a device with address and name, 1 for any other device; other codes
	 *               report scan events
	 * @param result the scanned device
	 * @param rssi rssi
	 */
	void onBandScanCallback(int status, BluetoothDevice result, int rssi);
}
