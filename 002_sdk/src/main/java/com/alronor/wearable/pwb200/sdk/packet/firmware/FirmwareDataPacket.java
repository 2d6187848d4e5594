/*
 * Builds the outgoing frame for message type 0x70. After construction, setData copies up to 13 raw
 * data bytes into the payload.
 */
package com.alronor.wearable.pwb200.sdk.packet.firmware;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

/**
 * MT 0x70, 13-byte payload: DATA at indexes 3-15; the frame is 20 bytes.
 */
public class FirmwareDataPacket extends Packet {

	public FirmwareDataPacket() {
		// 0x0D is 13, and 13 + 7 fixed bytes gives the 20-byte frame.
		super((byte) 0x0D);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x70);
		setDataLength((byte) 0x0D);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	public void setData(byte[] data) {
		// Copies data.length bytes. A shorter chunk leaves the remaining payload bytes as they
		// were, and a longer one runs past index 15.
		System.arraycopy(data, 0, buffer, FirmwareDataField.DATA.getPosition(), data.length);
	}

	public enum FirmwareDataField {
		DATA(3, 13),
		;

		private final int pos;
		private final int len;

		FirmwareDataField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
