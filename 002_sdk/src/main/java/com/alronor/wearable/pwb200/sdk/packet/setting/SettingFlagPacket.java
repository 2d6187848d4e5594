/*
 * Builds the outgoing frame for message type 0x5E; after construction, only the byte at index 3 is
 * filled in by the caller.
 */
package com.alronor.wearable.pwb200.sdk.packet.setting;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

/**
 * MT 0x5E, 1-byte payload: FLAG at index 3; the frame is 8 bytes.
 */
public class SettingFlagPacket extends Packet {

	public SettingFlagPacket() {
		// One payload byte plus the 7 fixed bytes gives the 8-byte frame; this must equal the data
		// length below.
		super((byte) 0x01);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x5E);
		setDataLength((byte) 0x01);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	/**
	 * Stores the byte unchecked, and repeated calls overwrite it.
	 */
	public void setFlag(byte flag) {
		buffer[SettingFlagField.FLAG.getPosition()] = flag;
	}

	public enum SettingFlagField {
		FLAG(3, 1),
		;

		private final int pos;
		private final int len;

		SettingFlagField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
