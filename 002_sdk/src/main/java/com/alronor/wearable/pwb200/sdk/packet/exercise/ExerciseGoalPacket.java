/*
 * Builds the outgoing frame for message type 0x31, which carries one mode byte and four two-byte
 * goal or pressure values. The constructor writes the fixed header and trailer. Each setter then
 * copies its value into the shared buffer at the offset its enum constant gives, so the setters
 * can be called in any order and none of them touches the header.
 */
package com.alronor.wearable.pwb200.sdk.packet.exercise;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

/**
 * MT 0x31, 9-byte payload: MODE at index 3, STEP_GOAL at indexes 4-5, DISTANCE_GOAL at indexes
 * 6-7, TIME_GOAL at indexes 8-9, BASE_PRESSURE at indexes 10-11; the frame is 16 bytes.
 */
public class ExerciseGoalPacket extends Packet {

	public ExerciseGoalPacket() {
		// 9 is one mode byte plus four 2-byte fields (1 + 4 × 2); it must match the data length
		// set below.
		super((byte) 0x09);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x31);
		setDataLength((byte) 0x09);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	public void setMode(byte mode) {
		buffer[ExerciseGoalField.MODE.getPosition()] = mode;
	}

	/**
	 * Copies stepGoal.length bytes unchanged, so the byte order is whatever the caller built. A
	 * 3-byte array would spill into index 6, the first DISTANCE_GOAL byte, and a null array throws
	 * NullPointerException.
	 */
	public void setStepGoal(byte[] stepGoal) {
		System.arraycopy(stepGoal, 0, buffer, ExerciseGoalField.STEP_GOAL.getPosition(), stepGoal.length);
	}

	public void setDistanceGoal(byte[] distanceGoal) {
		System.arraycopy(distanceGoal, 0, buffer, ExerciseGoalField.DISTANCE_GOAL.getPosition(), distanceGoal.length);
	}

	public void setTimeGoal(byte[] timeGoal) {
		System.arraycopy(timeGoal, 0, buffer, ExerciseGoalField.TIME_GOAL.getPosition(), timeGoal.length);
	}

	public void setBasePressure(byte[] basePressure) {
		System.arraycopy(basePressure, 0, buffer, ExerciseGoalField.BASE_PRESSURE.getPosition(), basePressure.length);
	}

	public enum ExerciseGoalField {
		MODE(3, 1),
		STEP_GOAL(4, 2),
		DISTANCE_GOAL(6, 2),
		TIME_GOAL(8, 2),
		BASE_PRESSURE(10, 2),
		;

		private final int pos;
		private final int len;

		ExerciseGoalField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
