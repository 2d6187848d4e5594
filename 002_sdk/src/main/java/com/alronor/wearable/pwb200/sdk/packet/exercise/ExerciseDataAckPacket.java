/*
 * Builds the outgoing frame for message type 0x42. The constructor fills the fixed header and
 * trailer bytes, and setSendNum then fills the single payload byte.
 */
package com.alronor.wearable.pwb200.sdk.packet.exercise;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

/**
 * MT 0x42, 1-byte payload: SEND_NUM at index 3; the frame is 8 bytes.
 */
public class ExerciseDataAckPacket extends Packet {

	public ExerciseDataAckPacket() {
		// The payload length given to the superclass equals the data length written three lines
		// down, so change both together if the payload grows.
		super((byte) 0x01);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x42);
		setDataLength((byte) 0x01);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	public void setSendNum(byte sendNum) {
		// Writes straight into the inherited buffer at the enum's position; a second call
		// overwrites the first.
		buffer[ExerciseDataAckField.SEND_NUM.getPosition()] = sendNum;
	}

	public enum ExerciseDataAckField {
		SEND_NUM(3, 1),
		;

		private final int pos;
		private final int len;

		ExerciseDataAckField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
