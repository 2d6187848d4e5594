/*
 * Gives subclasses shortcuts to the SDK manager's request manager and LE manager. sendRequest
 * passes the command, the built packet and its listener to BandRequestManager.requestPacket.
 */
package com.alronor.wearable.pwb200.sdk.core;

import android.content.Context;

import com.alronor.wearable.pwb200.sdk.core.interfaces.SDKRequest;

/**
 * Base of the managers that talk to the band: packets are built and queued through the SDK
 * manager's request manager.
 */
class BaseBandManager {
	protected PWB_200_SDKManager bandService;

	public BaseBandManager(Context context, PWB_200_SDKManager sdkManager) {
		// The context is not kept; only the SDK manager is stored.
		this.bandService = sdkManager;
	}

	/**
	 * Null when the SDK manager found no Bluetooth adapter.
	 */
	protected BandRequestManager getRequestManager() {
		return bandService.getBandRequestManager();
	}

	protected WbBluetoothLeManager getBluetoothLeManager() {
		return bandService.getLeManager();
	}

	protected byte[] getSendPacket(byte commandId, Object[] arg) {
		// Delegates to the request manager, so it throws NullPointerException whenever
		// getRequestManager returns null.
		return getRequestManager().getSendPacket(commandId, arg);
	}

	/**
	 * retryCount is how many times the packet is sent, timeout the wait in ms after each send.
	 */
	protected void sendRequest(byte commandId, byte[] sendData, SDKRequest listener, int retryCount, int timeout) {
		getRequestManager().requestPacket(commandId, sendData, listener, retryCount, timeout);
	}
}
