/*
 * Top-level handle for scanning, connection, and getters for the settings, urban, measure,
 * notification and exercise request groups. The model set with registerBandUUID decides the GATT
 * service and packet layouts the groups use, and connection changes reach every registered
 * BandConnectStateCallback.
 */
package com.alronor.wearable.band.sdk.core.interfaces;

import com.alronor.wearable.band.sdk.core.BandUUID;
import com.alronor.wearable.band.sdk.core.ConnectionState;

/**
 * Entry interface of the SDK, made by PWB_ClientManager.create: band scan, connection, and the
 * mode interfaces that send requests to the band once it is connected.
 */
public interface PWB_Client
{
	/**
	 * Confirms the PIN shown through BandPinCodeListener, so the connection goes on.
	 */
	void setConnectionMsg();

	/**
	 * Connects to the band. The outcome arrives through BandConnectStateCallback.
	 *
	 * @param address the band's MAC address
	 */
	void bandConnect(String address);

	/**
	 * Connects like bandConnect, on a fresh GATT link, and retries when the link fails with GATT
	 * error 133.
	 */
	void bandConnectWithOut133(String address);

	/**
	 * Connects with the PIN step on bands at PWB_600 level or higher.
	 */
	void bandConnectWithPin(String address);

	void bandDisconnect();

	/**
	 * Can be checked before BandScan.start, since start ignores a call while a scan runs.
	 */
	boolean isScanning();

	/**
	 * @return {@link BandScan}
	 */
	BandScan bandScan();

	/**
	 * Each getter returns one request group; all of them act on the band this client connects to.
	 */
	BandSettings getBandSettings();

	UrbanMode getUrbanMode();

	MeasureMode getMeasureMode();

	BandNotifications getNotification();

	/**
	 * @return true when the Bluetooth adapter exists and is on
	 */
	boolean isBluetoothAdapterEnabled();

	/**
	 * Sets the band model, which decides the GATT service and the packet layouts.
	 */
	void registerBandUUID(BandUUID uuid);

	ExerciseMode getExerciseMode();

	void registerBandScanCallback(BandScanCallback scanCallback);

	void unRegisterBandScanCallback();

	/**
	 * Several callbacks may be registered; each hears every change.
	 */
	void registerBandConnectStateCallback(BandConnectStateCallback connectStateCallback);

	/**
	 * Removes every registered connect state callback.
	 */
	void unRegisterBandConnectStateCallback();

	/**
	 * Updates the band firmware from a file.
	 */
	void startOta(String path, OnCompleteListener otaListener);

	/**
	 * Gives the full state; isBandConnected below gives only a yes or no.
	 */
	ConnectionState getConnectionState();

	/**
	 * Closes the GATT link.
	 */
	void gattClose();

	boolean isBandConnected();
}
