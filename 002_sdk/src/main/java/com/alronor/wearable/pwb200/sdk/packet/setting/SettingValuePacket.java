/*
 * Builds the outgoing frame for message type 0x5A with two independent one-byte fields. setValue
 * writes index 3 and setEnabled writes index 4, in any order.
 */
package com.alronor.wearable.pwb200.sdk.packet.setting;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

/**
 * MT 0x5A, 2-byte payload: VALUE at index 3, ENABLED at index 4; the frame is 9 bytes.
 */
public class SettingValuePacket extends Packet {

	public SettingValuePacket() {
		// Two payload bytes plus the 7 fixed bytes gives the 9-byte frame; this must equal the
		// data length below.
		super((byte) 0x02);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x5A);
		setDataLength((byte) 0x02);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	public void setValue(byte value) {
		buffer[SettingValueField.VALUE.getPosition()] = value;
	}

	/**
	 * Stored as given with no check, so values other than 0 or 1 pass through.
	 */
	public void setEnabled(byte enabled) {
		buffer[SettingValueField.ENABLED.getPosition()] = enabled;
	}

	public enum SettingValueField {
		VALUE(3, 1),
		ENABLED(4, 1),
		;

		private final int pos;
		private final int len;

		SettingValueField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
