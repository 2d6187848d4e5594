/*
 * Carries a send number in an 8-byte 0x93 frame, at index 3, with the checksum at 4. Checksum
 * example: 0x93 (147) + length 1 + send number 5 = 153, stored as byte 0x99.
 */
package com.alronor.wearable.pwb200.sdk.packet.message;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

public class SendNumPacket extends Packet{

	public SendNumPacket(byte[] data) {
		super(data);
	}

	public SendNumPacket() {
		super((byte) 0x01);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x93);
		setDataLength((byte) 0x01);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	public byte getSendNum() {
		return buffer[SendNumField.SEND_NUM.getPosition()];
	}

	public enum SendNumField {
		SEND_NUM(3, 1);

		private final int pos;
		private final int len;

		SendNumField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
