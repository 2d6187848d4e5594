/*
 * Builds the outgoing frame for message type 0x66; after construction, only the byte at index 3 is
 * filled in by the caller.
 */
package com.alronor.wearable.pwb200.sdk.packet.setting;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

/**
 * MT 0x66, 1-byte payload: INTERVAL at index 3; the frame is 8 bytes.
 */
public class PpgIntervalPacket extends Packet {

	public PpgIntervalPacket() {
		// One payload byte plus the 7 fixed bytes gives the 8-byte frame; this must match the data
		// length below.
		super((byte) 0x01);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x66);
		setDataLength((byte) 0x01);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	/**
	 * Stores one raw byte unchecked; for example, (byte) 200 arrives as the bit pattern of -56.
	 */
	public void setInterval(byte interval) {
		buffer[PpgIntervalField.INTERVAL.getPosition()] = interval;
	}

	public enum PpgIntervalField {
		INTERVAL(3, 1),
		;

		private final int pos;
		private final int len;

		PpgIntervalField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
