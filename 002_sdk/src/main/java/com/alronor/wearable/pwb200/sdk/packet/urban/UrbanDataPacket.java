/*
 * Builds the outgoing frame for message type 0x16, whose two payload bytes are copied in by
 * setData.
 */
package com.alronor.wearable.pwb200.sdk.packet.urban;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

/**
 * MT 0x16, 2-byte payload: DATA at indexes 3-4; the frame is 9 bytes.
 */
public class UrbanDataPacket extends Packet {

	public UrbanDataPacket() {
		// Two payload bytes plus the 7 fixed bytes gives the 9-byte frame; this must equal the
		// data length below.
		super((byte) 0x02);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x16);
		setDataLength((byte) 0x02);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	/**
	 * Copies the array in the caller's byte order. A 2-byte array fills indexes 3-4, and a null
	 * array throws NullPointerException.
	 */
	public void setData(byte[] data) {
		System.arraycopy(data, 0, buffer, UrbanDataField.DATA.getPosition(), data.length);
	}

	public enum UrbanDataField {
		DATA(3, 2),
		;

		private final int pos;
		private final int len;

		UrbanDataField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
