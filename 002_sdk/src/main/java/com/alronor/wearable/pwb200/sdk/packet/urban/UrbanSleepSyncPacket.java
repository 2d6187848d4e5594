/*
 * Builds the outgoing frame for message type 0x26; after construction, only the byte at index 3 is
 * filled in by the caller.
 */
package com.alronor.wearable.pwb200.sdk.packet.urban;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

/**
 * MT 0x26, 1-byte payload: RETRY_COUNT at index 3; the frame is 8 bytes.
 */
public class UrbanSleepSyncPacket extends Packet {

	public UrbanSleepSyncPacket() {
		// One payload byte plus the 7 fixed bytes gives the 8-byte frame; this must match the data
		// length below.
		super((byte) 0x01);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x26);
		setDataLength((byte) 0x01);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	/**
	 * The sendNum argument is stored in the slot the enum calls RETRY_COUNT, at index 3, without
	 * any check.
	 */
	public void setSendNum(byte sendNum) {
		buffer[UrbanSleepSyncField.RETRY_COUNT.getPosition()] = sendNum;
	}

	public enum UrbanSleepSyncField {
		RETRY_COUNT(3, 1),
		;

		private final int pos;
		private final int len;

		UrbanSleepSyncField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
