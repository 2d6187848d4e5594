package com.alronor.wearable.band.sdk.core;

import com.alronor.wearable.band.sdk.util.BandTimerTask;
import com.alronor.wearable.band.sdk.util.Converter;

/**
 * The receive side. WbBluetoothLeManager hands it every RX notification. A reply completes the
 * request at the head of the queue: BandRequestManager.retryCheck tells whether the reply type is
 * the head's type plus one, and BandRequestThread.success hands the status and data to the
 * request's listener, which advances the queue.
 */
class BandResponseManager {

	private PWB_SDKManager mManager;

	/**
	 * Timer of the running spot measurement. A stop request cancels it through
	 * removeMeasureTimerTask.
	 */
	private BandTimerTask mMeasureTimerTask;

	public BandResponseManager() {
	}

	/**
	 * A second call only re-binds the manager.
	 */
	public void init(PWB_SDKManager manager) {
		mManager = manager;
	}

	private BandRequestManager getRequestManager() {
		return mManager.getBandRequestManager();
	}

	public void removeMeasureTimerTask() {
		if (mMeasureTimerTask != null) {
			mMeasureTimerTask.cancel();
			mMeasureTimerTask = null;
		}
	}

	/**
	 * One received frame. Bands below PWB_600 level send framed packets: STX, MT, DL, payload, CS
	 * and ETX1 to ETX3.
	 */
	public void receivePacket(byte[] packet) {
		L.e("[Response Packet] : " + Converter.ByteArrayToHexString(packet));

		if (packet == null || getRequestManager() == null) {
			return;
		}

		// Bands at PWB_600 level or higher send unframed main/sub packets, which are not read yet.
		if (mManager.getBandUUID().level() >= BandUUID.PWB_600.level()) {
			return;
		}

		if (packet.length < 7 || (packet[0] & 0xff) != 0xaa) {
			L.e("not a framed packet");
			return;
		}

		byte type = packet[1];

		switch (type) {
		case 10 :	// BLE_MSG_CONNECTION_CFM, the answer to 9
			if (getRequestManager().retryCheck(type)) {
				getRequestManager().getBandRequestThread().success(null);
			}
			break;

		default :
			L.d("not handled : " + Converter.byteToHexString(type));
			break;
		}
	}
}
