/*
 * Describes which exercise readings are shown: a DISPLAY_COUNT byte followed by six one-byte items
 * for time, steps, distance, calories, speed and altitude. Each accessor reads or writes its own
 * byte in place, so the fields can be filled in any order.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Exercise_Display_Item_Req extends BandPacket {
	/**
	 * Seven one-byte fields, at offsets 3 through 9, give a payload length of 7.
	 */
	static final byte ML = 7;

	public Exercise_Display_Item_Req(byte[] packet) {
		super(packet);
	}

	public Exercise_Display_Item_Req() {
		super(ML);

		setSTX((byte) 0xaa);
		setMT((byte) 0x60);
		setDL(ML);
		setETX1((byte) 0xA5);
		setETX2((byte) 0x5A);
		setETX3((byte) 0x7E);
	}

	/** Payload를 구성하는 키의 Enumeration */
	public enum PL {
		/** 표시개수 */
		DISPLAY_COUNT(3, 1),
		/** 시간 */
		DISPLAY_TIME(4, 1),
		/** 걸음 */
		DISPLAY_STEP(5, 1),
		/** 거리 */
		DISPLAY_DISTANCE(6, 1),
		/** 칼로리 */
		DISPLAY_CALORIES(7, 1),
		/** 속도 */
		DISPLAY_SPEED(8, 1),
		/** 고도 */
		DISPLAY_ALTITUDE(9, 1);

		private final int pos;
		private final int len;

		PL(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPos() {
			return pos;
		}

		public int getLen() {
			return len;
		}
	}

	/**
	 * Each getter returns the stored byte as a signed Java byte, and each setter stores its
	 * argument unchecked. Even though the parameter is named status, it is simply the value for
	 * that item.
	 */
	public byte getDisplayStep() {
		return mRawPacket[PL.DISPLAY_STEP.getPos()];
	}

	public void setDisplayStep(byte status) {
		mRawPacket[PL.DISPLAY_STEP.getPos()] = status;
	}

	public byte getDisplayDistance() {
		return mRawPacket[PL.DISPLAY_DISTANCE.getPos()];
	}

	public void setDisplayDistance(byte status) {
		mRawPacket[PL.DISPLAY_DISTANCE.getPos()] = status;
	}

	public byte getDisplayCalories() {
		return mRawPacket[PL.DISPLAY_CALORIES.getPos()];
	}

	public void setDisplayCalories(byte status) {
		mRawPacket[PL.DISPLAY_CALORIES.getPos()] = status;
	}

	public byte getDisplaySpeed() {
		return mRawPacket[PL.DISPLAY_SPEED.getPos()];
	}

	public void setDisplaySpeed(byte status) {
		mRawPacket[PL.DISPLAY_SPEED.getPos()] = status;
	}

	public byte getDisplayTime() {
		return mRawPacket[PL.DISPLAY_TIME.getPos()];
	}

	public void setDisplayTime(byte status) {
		mRawPacket[PL.DISPLAY_TIME.getPos()] = status;
	}

	public byte getDisplayAltitude() {
		return mRawPacket[PL.DISPLAY_ALTITUDE.getPos()];
	}

	public void setDisplayAltitude(byte status) {
		mRawPacket[PL.DISPLAY_ALTITUDE.getPos()] = status;
	}

	/**
	 * DISPLAY_COUNT is stored separately and is not derived from the other six bytes, so the
	 * caller must keep it consistent with the items it sets.
	 */
	public byte getDisplayCount() {
		return mRawPacket[PL.DISPLAY_COUNT.getPos()];
	}

	public void setDisplayCount(byte status) {
		mRawPacket[PL.DISPLAY_COUNT.getPos()] = status;
	}
}
