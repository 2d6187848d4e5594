/*
 * Builds the outgoing frame for message type 0x22; after construction, only the byte at index 3 is
 * filled in by the caller.
 */
package com.alronor.wearable.pwb200.sdk.packet.urban;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

/**
 * MT 0x22, 1-byte payload: SYNC_INDEX at index 3; the frame is 8 bytes.
 */
public class UrbanSyncAckPacket extends Packet {

	public UrbanSyncAckPacket() {
		// One payload byte plus the 7 fixed bytes gives the 8-byte frame; keep this equal to the
		// data length below.
		super((byte) 0x01);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x22);
		setDataLength((byte) 0x01);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	/**
	 * Stores one raw byte, so an index above 127 must be cast; for example, (byte) 200 is sent as
	 * the bits of -56.
	 */
	public void setSyncIndex(byte syncIndex) {
		buffer[UrbanSyncAckField.SYNC_INDEX.getPosition()] = syncIndex;
	}

	public enum UrbanSyncAckField {
		SYNC_INDEX(3, 1),
		;

		private final int pos;
		private final int len;

		UrbanSyncAckField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
