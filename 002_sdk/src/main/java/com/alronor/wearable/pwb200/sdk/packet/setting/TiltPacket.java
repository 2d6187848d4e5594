/*
 * Builds the outgoing frame for message type 0x64; after construction, only the byte at index 3 is
 * filled in by the caller.
 */
package com.alronor.wearable.pwb200.sdk.packet.setting;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

/**
 * MT 0x64, 1-byte payload: ENABLED at index 3; the frame is 8 bytes.
 */
public class TiltPacket extends Packet {

	public TiltPacket() {
		// One payload byte plus the 7 fixed bytes makes 8; this must equal the data length below.
		super((byte) 0x01);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x64);
		setDataLength((byte) 0x01);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	/**
	 * Any byte value is stored unchanged; the last call wins.
	 */
	public void setEnabled(byte enabled) {
		buffer[TiltField.ENABLED.getPosition()] = enabled;
	}

	public enum TiltField {
		ENABLED(3, 1),
		;

		private final int pos;
		private final int len;

		TiltField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
