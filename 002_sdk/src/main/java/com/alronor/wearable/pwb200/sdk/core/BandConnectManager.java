/*
 * Runs the connect handshake: message 0x09 goes through the shared request queue with up to three
 * sends, and the result sets the link state. Status 0 makes the link CONNECTED, tells the queue to
 * continue, and reports the new state to the caller's callback. Any other status, including the
 * queue's failure after the last send, makes the link disconnect instead.
 */
package com.alronor.wearable.pwb200.sdk.core;

import android.content.Context;

import com.alronor.wearable.pwb200.sdk.core.interfaces.BandConnectStateCallback;
import com.alronor.wearable.pwb200.sdk.core.interfaces.SDKRequest;

/**
 * The connect handshake: message 0x09 (clock and user profile) goes through the request queue,
 * and the band's 0x0A reply with status 0 makes the link CONNECTED.
 */
class BandConnectManager extends BaseBandManager {
	public BandConnectManager(Context context, PWB_200_SDKManager manager) {
		super(context, manager);
	}

	public void requestBandConnect(final BandConnectStateCallback connectStateCallback) {
		// The packet builder is given an array holding one null argument for message 0x09.
		byte[] packet = getSendPacket((byte) 0x09, new Object[1]);
		// Sent up to 3 times, 1000 ms apart. A failed or unanswered handshake disconnects.
		sendRequest((byte) 0x09, packet, new SDKRequest() {
			@Override
			public void onResult(int result, Object object) {
				// Only status 0 counts as success; every other value falls to the disconnect
				// branch.
				if (result == 0) {
					L.d("BLE_MSG_CONNECTION_REQ ==> CONNECTED");
					// The state is set to CONNECTED before the queue advances, so the next
					// queued request starts on a connected link.
					getBluetoothLeManager().setConnectionState(ConnectionState.CONNECTED);
					getRequestManager().getBandRequestThread().checkRetry();
					connectStateCallback.onBandConnectState(0, ConnectionState.CONNECTED);
				} else {
					L.d("BLE_MSG_CONNECTION_REQ ==> DISCONNECTED : " + result);
					// The callback is not called on this path, so a caller learns of a failed
					// handshake only through the disconnect.
					getBluetoothLeManager().disconnect();
				}
			}
		}, 3, 1000);
	}
}
