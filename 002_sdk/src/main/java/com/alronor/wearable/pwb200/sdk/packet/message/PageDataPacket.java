/*
 * Builds an outgoing 0x92 frame with the same layout as the 0x96 message frame: 20 bytes, the send
 * number at index 3, 12 data bytes at 4 to 15 and the checksum at 16. Fill the body, then call
 * writeChecksum.
 */
package com.alronor.wearable.pwb200.sdk.packet.message;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

public class PageDataPacket extends Packet {

	public PageDataPacket() {
		super((byte) 0x0D);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x92);
		setDataLength((byte) 0x0D);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	public void setSendNum(byte sendNum) {
		buffer[PageDataField.SEND_NUM.getPosition()] = sendNum;
	}

	public void setData(byte[] data) {
		// Longer arrays overwrite the checksum and end markers.
		System.arraycopy(data, 0, buffer, PageDataField.DATA.getPosition(), data.length);
	}

	public enum PageDataField {
		SEND_NUM(3, 1),
		DATA(4, 12),
		;

		private final int pos;
		private final int len;

		PageDataField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
