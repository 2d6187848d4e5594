/*
 * Builds an outgoing 0x96 frame of 20 bytes whose 13-byte body holds a send number and then 12
 * data bytes. Call writeChecksum only after both setters, because the sum covers them.
 */
package com.alronor.wearable.pwb200.sdk.packet.message;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

public class MessageDataPacket extends Packet{

	public MessageDataPacket() {
		super((byte) 0x0D);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x96);
		setDataLength((byte) 0x0D);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	public void setData(byte[] data) {
		// Data over 12 bytes spills into the checksum and end markers.
		System.arraycopy(data, 0, buffer, MessageDataField.DATA.getPosition(), data.length);
	}

	public void setSendNum(byte sendNum) {
		buffer[MessageDataField.SEND_NUM.getPosition()] = sendNum;
	}

	public enum MessageDataField {
		SEND_NUM(3,1),
		DATA(4, 12),
		;

		private final int pos;
		private final int len;

		MessageDataField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}

}
