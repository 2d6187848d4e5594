package com.alronor.wearable.pwb200.sdk.core.interfaces;

import android.bluetooth.BluetoothDevice;

/**
 * * Get band scan information such as result, scanned devices and rssi
 * 
 *
 */
public interface BandScanCallback
{
	/**
	 * This method will be called repeatedly while scanning for device name, MAC, RSSI
	 * is scanned devices were passed to this method.
	 * 
	 * @param status {@link android.bluetooth.le.ScanResult}
	 * @param result {@link android.bluetooth.BluetoothDevice}
	 * @param rssi rssi
	 */
	void onBandScanCallback(int status, BluetoothDevice result, int rssi) ;
}
