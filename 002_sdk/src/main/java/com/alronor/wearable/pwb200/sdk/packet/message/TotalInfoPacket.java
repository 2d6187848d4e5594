/*
 * Builds an outgoing 0x94 frame of 13 bytes: a four-byte total length at indexes 3 to 6, a
 * two-byte total page number at 7 and 8, and the checksum at 9.
 */
package com.alronor.wearable.pwb200.sdk.packet.message;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

public class TotalInfoPacket extends Packet {

	public TotalInfoPacket() {
		super((byte) 0x06);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x94);
		setDataLength((byte) 0x06);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	public void setTotalLength(byte[] totalLength) {
		// Copies the bytes as given, so the caller fixes the byte order; more than four bytes
		// overwrite the page number.
		System.arraycopy(totalLength, 0, buffer, TotalInfoField.TOTAL_LENTH.getPosition(), totalLength.length);
	}

	public void setTotalPageNum(byte[] totalPageNum) {
		System.arraycopy(totalPageNum, 0, buffer, TotalInfoField.TOTAL_PAGE_NUM.getPosition(), totalPageNum.length);
	}

	public enum TotalInfoField {
		TOTAL_LENTH(3, 4),
		TOTAL_PAGE_NUM(7, 2),
		;

		private final int pos;
		private final int len;

		TotalInfoField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
