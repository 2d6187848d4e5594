package com.alronor.wearable.pwb200.sdk.core;

import android.bluetooth.BluetoothGattCharacteristic;

import com.alronor.wearable.pwb200.sdk.core.interfaces.CharacteristicChangedCallback;
import com.alronor.wearable.pwb200.sdk.packet.Packet;
import com.alronor.wearable.pwb200.sdk.packet.message.StatusReplyPacket;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * The receive side. Each frame the band notifies on RX is checked (STX, checksum, footer) and
 * handled by the case of its message type; a reply goes to the listener of the queued request it
 * answers.
 */
class BandResponseManager implements CharacteristicChangedCallback {
	private PWB_200_SDKManager sdkManager;
	/**
	 * Timer of a running measurement, cancelled by removeMeasureTimerTask.
	 */
	private TimerTask measureTimerTask;

	public BandResponseManager(PWB_200_SDKManager manager) {
		this.sdkManager = manager;
		manager.getLeManager().setCharacteristicChangedCallback(this);
	}

	/**
	 * A frame that fails a check, or is too short to read, is dropped.
	 */
	@Override
	public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
		try {
			byte[] data = characteristic.getValue();
			Packet packet = new Packet(data);
			if (!packet.isStxValid() || !packet.isChecksumValid() || !packet.isFooterValid()) {
				L.e("invalid packet");
				return;
			}
			byte messageType = packet.getMessageType();
			switch (messageType) {
			// Connect
			case (byte) 0x0A: {
				StatusReplyPacket statusReplyPacket = new StatusReplyPacket(data);
				responseRequest(messageType, statusReplyPacket.getStatus(), null);
				break;
			}
			default:
				L.d("not handled : " + messageType);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes status and data to the listener of the request at the head of the queue when the
	 * reply answers it (reply id = request id + 1). Any other reply is dropped.
	 */
	private void responseRequest(byte messageType, int status, Object data) {
		BandRequestManager requestManager = sdkManager.getBandRequestManager();
		ArrayList<BandRequestManager.Request> requestList = requestManager.getBandRequestThread().getRequestList();
		BandRequestManager.Request request;
		synchronized (requestList) {
			if (!requestManager.retryCheck(messageType)) {
				L.d("no request for : " + messageType);
				return;
			}
			request = requestList.get(0);
		}
		request.listener.onResult(status, data);
	}

	public void removeMeasureTimerTask() {
		if (measureTimerTask != null) {
			measureTimerTask.cancel();
			measureTimerTask = null;
		}
	}
}
