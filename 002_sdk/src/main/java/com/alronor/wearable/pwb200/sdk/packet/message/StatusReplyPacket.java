/*
 * Carries one status byte in an 8-byte 0x91 frame, with the status at index 3 and the checksum at
 * 4. getStatus returns the raw signed byte, so values above 0x7F come back negative; mask with
 * 0xFF to get 0 to 255.
 */
package com.alronor.wearable.pwb200.sdk.packet.message;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

public class StatusReplyPacket extends Packet {
	public StatusReplyPacket(byte[] data) {
		super(data);
	}

	public StatusReplyPacket() {
		super((byte) 0x01);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x91);
		setDataLength((byte) 0x01);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	public byte getStatus() {
		return buffer[StatusReplyField.STATUS.getPosition()];
	}

	public enum StatusReplyField {
		STATUS(3, 1),
		;

		private final int pos;
		private final int len;

		StatusReplyField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
