package com.alronor.wearable.band.sdk.core;

import android.content.Context;

import com.alronor.wearable.band.sdk.core.interfaces.SDKRequest;
import com.alronor.wearable.band.sdk.util.Converter;

class BaseBandManager {
	Context mContext;
	PWB_SDKManager mManager;

	byte msgType;

	public BaseBandManager(Context context, PWB_SDKManager manager) {
		this.mContext = context;
		this.mManager = manager;
	}

	/**
	 * May return null.
	 */
	protected BandRequestManager getRequestManager() {
		return mManager.getBandRequestManager();
	}

	protected BandResponseManager getBandResponseManager() {
		return mManager.getBandResponseManager();
	}

	protected WbBluetoothLeManager getWbBluetoothLeManager() {
		return mManager.getWbBluetoothLeManager();
	}

	/**
	 * count is the maximum number of sends, and timeout is the wait in ms after each send, before
	 * the next send or the time-out. Without a request manager there is no link: the listener
	 * gets 6, as for a request while disconnected.
	 */
	protected void requestBandPacket(byte type, byte[] sendPacket, SDKRequest listener, int count, int timeout) {
		L.e("[Request Packet] : " + Converter.ByteArrayToHexString(sendPacket));
		if (getRequestManager() == null) {
			if (listener != null) listener.onResult(6, null);
			return;
		}
		getRequestManager().requestPacket(type, sendPacket, listener, count, timeout);
	}

	protected byte[] getSendPacket(byte type, Object[] object) {
		return getRequestManager() == null ? null : getRequestManager().getSendPacket(type, object);
	}
}
