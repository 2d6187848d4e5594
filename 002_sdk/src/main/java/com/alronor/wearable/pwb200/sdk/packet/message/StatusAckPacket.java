/*
 * Carries one status byte in an 8-byte 0x95 frame: status at index 3, checksum at 4 and end
 * markers at 5 to 7. Received frames come through the byte[] constructor, and getStatus reads
 * index 3 without checking the length.
 */
package com.alronor.wearable.pwb200.sdk.packet.message;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

public class StatusAckPacket extends Packet {
	public StatusAckPacket(byte[] data) {
		super(data);
	}

	public StatusAckPacket() {
		super((byte) 0x01);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x95);
		setDataLength((byte) 0x01);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	public byte getStatus() {
		return buffer[StatusAckField.STATUS.getPosition()];
	}

	public enum StatusAckField {
		STATUS(3, 1),
		;

		private final int pos;
		private final int len;

		StatusAckField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
