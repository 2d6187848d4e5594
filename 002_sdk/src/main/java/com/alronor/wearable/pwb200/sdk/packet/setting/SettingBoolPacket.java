/*
 * Builds the outgoing frame for message type 0x62; after construction, only the byte at index 3 is
 * filled in by the caller.
 */
package com.alronor.wearable.pwb200.sdk.packet.setting;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

/**
 * MT 0x62, 1-byte payload: VALUE at index 3; the frame is 8 bytes.
 */
public class SettingBoolPacket extends Packet {

	public SettingBoolPacket() {
		// One payload byte plus the 7 fixed bytes gives the 8-byte frame; this must equal the data
		// length below.
		super((byte) 0x01);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x62);
		setDataLength((byte) 0x01);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	/**
	 * Any byte is accepted, not just 0 or 1; the last call wins.
	 */
	public void setValue(byte value) {
		buffer[SettingBoolField.VALUE.getPosition()] = value;
	}

	public enum SettingBoolField {
		VALUE(3, 1),
		;

		private final int pos;
		private final int len;

		SettingBoolField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
