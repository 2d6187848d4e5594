/*
 * Builds the outgoing frame for message type 0x34. It is laid out like the goal frame but adds a
 * two-byte altitude goal, which pushes the base pressure to indexes 12-13. After construction, the
 * setters may be called in any order; each writes into the shared buffer at its enum offset, and
 * none of them alters the header or trailer set by the constructor.
 */
package com.alronor.wearable.pwb200.sdk.packet.exercise;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

/**
 * MT 0x34, 11-byte payload: MODE at index 3, STEP_GOAL at indexes 4-5, DISTANCE_GOAL at indexes
 * 6-7, TIME_GOAL at indexes 8-9, GOAL_ALTITUDE at indexes 10-11, BASE_PRESSURE at indexes 12-13;
 * the frame is 18 bytes.
 */
public class ExerciseStartPacket extends Packet {

	public ExerciseStartPacket() {
		// 0x0B is 11: one mode byte plus five 2-byte fields. It must equal the data length set
		// below.
		super((byte) 0x0B);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x34);
		setDataLength((byte) 0x0B);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	public void setMode(byte mode) {
		buffer[ExerciseStartField.MODE.getPosition()] = mode;
	}

	/**
	 * Bytes are copied in the caller's order with no check against the 2-byte field width, so a
	 * third byte would land in DISTANCE_GOAL at index 6.
	 */
	public void setStepGoal(byte[] stepGoal) {
		System.arraycopy(stepGoal, 0, buffer, ExerciseStartField.STEP_GOAL.getPosition(), stepGoal.length);
	}

	public void setDistanceGoal(byte[] distanceGoal) {
		System.arraycopy(distanceGoal, 0, buffer, ExerciseStartField.DISTANCE_GOAL.getPosition(), distanceGoal.length);
	}

	public void setTimeGoal(byte[] timeGoal) {
		System.arraycopy(timeGoal, 0, buffer, ExerciseStartField.TIME_GOAL.getPosition(), timeGoal.length);
	}

	public void setGoalAltitude(byte[] goalAltitude) {
		System.arraycopy(goalAltitude, 0, buffer, ExerciseStartField.GOAL_ALTITUDE.getPosition(), goalAltitude.length);
	}

	/**
	 * BASE_PRESSURE ends at index 13, the last payload byte, so an array longer than 2 bytes here
	 * runs past the payload into the bytes that follow it.
	 */
	public void setBasePressure(byte[] basePressure) {
		System.arraycopy(basePressure, 0, buffer, ExerciseStartField.BASE_PRESSURE.getPosition(), basePressure.length);
	}

	public enum ExerciseStartField {
		MODE(3, 1),
		STEP_GOAL(4, 2),
		DISTANCE_GOAL(6, 2),
		TIME_GOAL(8, 2),
		GOAL_ALTITUDE(10, 2),
		BASE_PRESSURE(12, 2),
		;

		private final int pos;
		private final int len;

		ExerciseStartField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
