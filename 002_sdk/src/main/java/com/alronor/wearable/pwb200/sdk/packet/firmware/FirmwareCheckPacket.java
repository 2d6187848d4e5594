/*
 * Builds the outgoing frame for message type 0x77, whose single payload byte is written by
 * setCheckType after construction.
 */
package com.alronor.wearable.pwb200.sdk.packet.firmware;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

/**
 * MT 0x77, 1-byte payload: CHECK_TYPE at index 3; the frame is 8 bytes.
 */
public class FirmwareCheckPacket extends Packet {

	public FirmwareCheckPacket() {
		// One payload byte plus the 7 fixed bytes gives the 8-byte frame; this must stay equal to
		// the data length set below.
		super((byte) 0x01);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x77);
		setDataLength((byte) 0x01);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	/**
	 * Writes one byte at index 3 with no range check; a later call replaces it.
	 */
	public void setCheckType(byte checkType) {
		buffer[FirmwareCheckField.CHECK_TYPE.getPosition()] = checkType;
	}

	public enum FirmwareCheckField {
		CHECK_TYPE(3, 1),
		;

		private final int pos;
		private final int len;

		FirmwareCheckField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
