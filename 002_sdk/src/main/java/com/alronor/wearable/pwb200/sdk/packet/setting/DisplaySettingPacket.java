/*
 * Builds the outgoing frame for message type 0x60: a count byte followed by six one-byte entries,
 * each written by its own setter into a fixed slot. No setter updates DISPLAY_COUNT on its own, so
 * the caller sets it through setDisplayCount, and nothing here ties it to how many of the six
 * entries were filled.
 */
package com.alronor.wearable.pwb200.sdk.packet.setting;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

/**
 * MT 0x60, 7-byte payload: DISPLAY_COUNT at index 3, TIME at index 4, STEP at index 5, DISTANCE at
 * index 6, CALORIE at index 7, SPEED at index 8, ALTITUDE at index 9; the frame is 14 bytes.
 */
public class DisplaySettingPacket extends Packet {

	public DisplaySettingPacket() {
		// 7 is DISPLAY_COUNT plus six entries, and 7 + 7 fixed bytes gives the 14-byte frame.
		super((byte) 0x07);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x60);
		setDataLength((byte) 0x07);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	public void setDisplayCount(byte displayCount) {
		buffer[DisplaySettingField.DISPLAY_COUNT.getPosition()] = displayCount;
	}

	public void setTime(byte time) {
		buffer[DisplaySettingField.TIME.getPosition()] = time;
	}

	public void setStep(byte step) {
		buffer[DisplaySettingField.STEP.getPosition()] = step;
	}

	public void setDistance(byte distance) {
		buffer[DisplaySettingField.DISTANCE.getPosition()] = distance;
	}

	public void setCalorie(byte calorie) {
		buffer[DisplaySettingField.CALORIE.getPosition()] = calorie;
	}

	public void setSpeed(byte speed) {
		buffer[DisplaySettingField.SPEED.getPosition()] = speed;
	}

	public void setAltitude(byte altitude) {
		buffer[DisplaySettingField.ALTITUDE.getPosition()] = altitude;
	}

	/**
	 * Positions run consecutively from 3 to 9, one byte each. Adding a field means raising the
	 * payload length in the constructor as well.
	 */
	public enum DisplaySettingField {
		DISPLAY_COUNT(3, 1),
		TIME(4, 1),
		STEP(5, 1),
		DISTANCE(6, 1),
		CALORIE(7, 1),
		SPEED(8, 1),
		ALTITUDE(9, 1),
		;

		private final int pos;
		private final int len;

		DisplaySettingField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
