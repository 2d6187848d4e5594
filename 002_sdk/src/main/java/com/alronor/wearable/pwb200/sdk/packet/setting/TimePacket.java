/*
 * Builds the outgoing frame for message type 0x50, whose eight payload bytes are copied in as one
 * block by setTime.
 */
package com.alronor.wearable.pwb200.sdk.packet.setting;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

/**
 * MT 0x50, 8-byte payload: TIME at indexes 3-10; the frame is 15 bytes.
 */
public class TimePacket extends Packet {

	public TimePacket() {
		// Eight payload bytes plus the 7 fixed bytes gives the 15-byte frame.
		super((byte) 0x08);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x50);
		setDataLength((byte) 0x08);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	/**
	 * Copies time.length bytes in the caller's order starting at index 3, so an 8-byte array fills
	 * indexes 3-10 exactly.
	 */
	public void setTime(byte[] time) {
		System.arraycopy(time, 0, buffer, TimeField.TIME.getPosition(), time.length);
	}

	public enum TimeField {
		TIME(3, 8),
		;

		private final int pos;
		private final int len;

		TimeField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
