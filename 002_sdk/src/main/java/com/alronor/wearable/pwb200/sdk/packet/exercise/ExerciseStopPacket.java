/*
 * Builds the fixed 7-byte frame for message type 0x36. It has no payload or setters, so each
 * instance is ready once constructed.
 */
package com.alronor.wearable.pwb200.sdk.packet.exercise;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

/**
 * MT 0x36 with no payload; the frame is 7 bytes.
 */
public class ExerciseStopPacket extends Packet {

	public ExerciseStopPacket() {
		super((byte) 0x00);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x36);
		setDataLength((byte) 0x00);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}
}
