/*
 * Wraps a 0x97 frame, either received bytes or a fresh 10-byte outgoing frame, with a status byte
 * at index 3 and a two-byte page number at 4 and 5. The byte[] constructor takes the data length
 * from index 2, so later checksum and footer checks use the received value.
 */
package com.alronor.wearable.pwb200.sdk.packet.message;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

import java.util.Arrays;

public class PageInfoPacket extends Packet {
	public PageInfoPacket(byte[] data) {
		super(data);
	}

	public PageInfoPacket() {
		super((byte) 0x03);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x97);
		setDataLength((byte) 0x03);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	public byte getStatus() {
		return buffer[PageInfoField.STATUS.getPosition()];
	}

	public byte[] getPageNum() {
		return  Arrays.copyOfRange(buffer, PageInfoField.PAGE_NUM.getPosition(),
				PageInfoField.PAGE_NUM.getPosition() + PageInfoField.PAGE_NUM.getLength());
	}

	public enum PageInfoField {
		STATUS(3, 1),
		PAGE_NUM(4, 2)
		;

		private final int pos;
		private final int len;

		PageInfoField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}

		public int getLength() {
			return  len;
		}
	}
}
