/*
 * Shares scan handling among the platform subclasses. start refuses while mScanning is set and
 * otherwise calls the abstract scanLeDevice, and the subclass reports each device it finds through
 * addDevice, which gives the BandScanCallback code 0 or 1. stop clears mScanning before it asks
 * the subclass to stop. mScanning is the only state that start and stop share.
 */
package com.alronor.wearable.pwb200.sdk.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.alronor.wearable.pwb200.sdk.core.interfaces.BandScan;
import com.alronor.wearable.pwb200.sdk.core.interfaces.BandScanCallback;

/**
 * Bluetooth 장치를 스캔하는 매니저.
 * The Kitkat and Lollipop subclasses run the platform scan in scanLeDevice.
 */
abstract class BluetoothManager implements BandScan {

	/**
	 * Bluetooth device scanning 시간.
	 */
	protected long					mScanPeriod = 10000;

	/**
	 * Bluetooth device scanning 상태. Set to true by the subclass scanLeDevice.
	 */
	protected boolean				mScanning = false;

	/**
	 * May be null, and isBluetoothEnabled then reports false.
	 */
	protected BluetoothAdapter		mBluetoothAdapter;

	protected BandScanCallback		mBandScanCallback;

	public BluetoothManager(Context context, BluetoothAdapter adapter, BandScanCallback scanCallback) {
		// The context is not kept.
		mBluetoothAdapter = adapter;
		mBandScanCallback = scanCallback;
	}

	public void setBandScanCallback(BandScanCallback scanCallback) {
		mBandScanCallback = scanCallback;
	}

	/**
	 * Band 검색 콜백. Code 0 is a device with both address and name, code 1 anything else. With
	 * no callback the result is dropped, and exceptions from the callback are printed, not thrown.
	 */
	public void addDevice(final BluetoothDevice device, final int rssi) {
		try {
			if (mBandScanCallback != null) {
				// A null or empty name also gives code 1, even when the address is present.
				if ((device == null) || TextUtils.isEmpty(device.getAddress())
					|| TextUtils.isEmpty(device.getName())) {
					mBandScanCallback.onBandScanCallback(1, device, rssi);
				} else {
					mBandScanCallback.onBandScanCallback(0, device, rssi);
				}
			} else {
				L.e("mBandScanCallback = " + mBandScanCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param enable true : Scanner 시작, false : Scanner 종료
	 * @param timeout Scanner 유지 시간.
	 */
	public abstract void scanLeDevice(boolean enable, long timeout);

	public boolean isBluetoothEnabled() {
		boolean isEnabled = (mBluetoothAdapter != null) && mBluetoothAdapter.isEnabled();
		L.d("isBluetoothEnabled :" + isEnabled);
		return isEnabled;
	}

	/**
	 * A start while a scan is running is ignored.
	 */
	@Override
	public void start(long timeout) {
		L.d("start mScanning = " + mScanning);
		if (mScanning) {
			return;
		}
		scanLeDevice(true, timeout);
	}

	/**
	 * Cleared before scanLeDevice, so results already queued on the handler are dropped.
	 */
	@Override
	public void stop() {
		L.d("stop");
		mScanning = false;
		scanLeDevice(false, 0);
	}
}
