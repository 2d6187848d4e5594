/*
 * Builds the outgoing frame for message type 0x40; after construction, only the mode byte at index
 * 3 is set by the caller.
 */
package com.alronor.wearable.pwb200.sdk.packet.exercise;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

/**
 * MT 0x40, 1-byte payload: MODE at index 3; the frame is 8 bytes.
 */
public class ExerciseSyncStartPacket extends Packet {

	public ExerciseSyncStartPacket() {
		// One payload byte plus the 7 fixed bytes gives the 8-byte frame; this must match the data
		// length below.
		super((byte) 0x01);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x40);
		setDataLength((byte) 0x01);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	/**
	 * Stores the byte unchecked; for example, (byte) 200 is kept as the bit pattern of -56.
	 */
	public void setMode(byte mode) {
		buffer[ExerciseSyncStartField.MODE.getPosition()] = mode;
	}

	public enum ExerciseSyncStartField {
		MODE(3, 1),
		;

		private final int pos;
		private final int len;

		ExerciseSyncStartField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
