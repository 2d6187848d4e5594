/*
 * Sends the band's connection request and, on a reply of 0, marks the link connected, advances the
 * request queue and reports CONNECTED to the caller. The packet depends on the band level: from
 * PWB_600 up it is message 0x10 with sub-byte 0x20, and below that it is message 0x09.
 */
package com.alronor.wearable.band.sdk.core;

import android.content.Context;

import com.alronor.wearable.band.sdk.core.interfaces.BandConnectStateCallback;
import com.alronor.wearable.band.sdk.core.interfaces.SDKRequest;

class BandConnectManager extends BaseBandManager {
	public BandConnectManager(Context context, PWB_SDKManager manager) {
		super(context, manager);
	}
	
	public void requestBandConnect(final BandConnectStateCallback connectStateCallback) {
		byte msg;
		Object[] _object;
		
		BandUUID uuid = mManager.getBandUUID();
		L.e("uuid.level()  = " + uuid.level());
		
		if (uuid.level() >= BandUUID.PWB_600.level()) {
			msg = (byte)0x10;
			_object = new Object[1];
			_object[0] = (byte)0x20;
		} else {
			msg = (byte)0x09;
			// The one argument slot stays null for the older message.
			_object = new Object[1];
		}
		
		byte[] packet = getSendPacket(msg, _object);
		// The request is sent up to 3 times, waiting REQUEST_TIME_OUT ms after each send. At the
		// initial 1000 ms that is about 3 s before the request times out.
		requestBandPacket(msg, packet,
				new SDKRequest() {
			@Override
			public void onResult(int result, Object object) {
				if (result == 0) {
					L.d("BLE_MSG_CONNECTION_REQ ==> CONNECTED");
					if (getRequestManager() != null) {
						mManager.getWbBluetoothLeManager().setConnectionState(ConnectionState.CONNECTED);
					}
					
					if (getRequestManager() != null) {
						getRequestManager().getBandRequestThread().checkRetry();
					}
					
					connectStateCallback.onBandConnectState(0, ConnectionState.CONNECTED);
				} else {
					L.d("BLE_MSG_CONNECTION_REQ ==> DISCONNECTED");
					if (getRequestManager() != null) {
						L.e("ConnectionState = " + mManager.getWbBluetoothLeManager().getConnectionState());
						mManager.getWbBluetoothLeManager().disconnect();
					}
				}
			}
		}, 3, BandRequestThread.REQUEST_TIME_OUT);
	}
}
