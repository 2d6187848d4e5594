/*
 * Reads and builds the 13-byte sleep summary frame; the only header byte that varies is the
 * message type supplied by the subclass. Received frames are wrapped as they are and read through
 * the getters, none of which combines the 2-byte totals. In the tests, the payload 25, 3, 14, 23,
 * 30, 0x01A4, 0x0096, 0x010E, 20, 40 yields a start of 25/3/14 23:30, totals of 420, 150 and 270,
 * and hour counts of 20 and 40.
 */
package com.alronor.wearable.band.sdk.packet.common;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

/**
 * Sleep summary layout shared by Urban_Sleep_Info (0x18) and Urban_Sleep_Wakeup_Info (0x19).
 * Subclasses supply only the message type.
 */
public abstract class Common_Sleep_Packet extends BandPacket {
	static final byte ML = 13;

	public Common_Sleep_Packet(byte[] packet) {
		super(packet);
	}

	public Common_Sleep_Packet() {
		super(ML);

		setSTX((byte) 0xAA);
		// Runs before subclass fields are initialised, so getMsgType must return a constant.
		setMT(getMsgType());
		setDL(ML);
		setETX1((byte) 0xA5);
		setETX2((byte) 0x5A);
		setETX3((byte) 0x7E);
	}

	public abstract byte getMsgType();

	/**
	 * Start of sleep as single bytes year, month, day, hour and minute, then the 2-byte totals and
	 * the two 1-byte hour counts: 5 + 2 + 2 + 2 + 1 + 1 = 13, matching ML.
	 */
	public enum PL {
		START_SLEEP_YEAR(3, 1),
		START_SLEEP_MONTH(4, 1),
		START_SLEEP_DAY(5, 1),
		START_SLEEP_HOUR(6, 1),
		START_SLEEP_MINUTE(7, 1),
		TOTAL_TIME(8, 2),
		TOTAL_DEEP(10, 2),
		TOTAL_LIGHT(12, 2),
		HOUR_DEEP(14, 1),
		HOUR_LIGHT(15, 1);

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
	 * A single signed byte; the tests expect 25 here to end up as 2025, and a month of 3 to end up
	 * as March.
	 */
	public byte getStartSleepYear() {
		return mRawPacket[PL.START_SLEEP_YEAR.getPos()];
	}

	public byte getStartSleepMonth() {
		return mRawPacket[PL.START_SLEEP_MONTH.getPos()];
	}

	public byte getStartSleepDay() {
		return mRawPacket[PL.START_SLEEP_DAY.getPos()];
	}

	public byte getStartSleepHour() {
		return mRawPacket[PL.START_SLEEP_HOUR.getPos()];
	}

	public byte getStartSleepMinute() {
		return mRawPacket[PL.START_SLEEP_MINUTE.getPos()];
	}

	/**
	 * Returns a new 2-byte array; callers combine the bytes themselves.
	 */
	public byte[] getTotalTime() {
		// Byte order is left to the caller: the tests' 0x01, 0xA4 becomes 420, most significant
		// byte first.
		return Arrays.copyOfRange(mRawPacket, PL.TOTAL_TIME.getPos(), PL.TOTAL_TIME.getPos() + PL.TOTAL_TIME.getLen());
	}

	public byte[] getTotalDeep() {
		return Arrays.copyOfRange(mRawPacket, PL.TOTAL_DEEP.getPos(), PL.TOTAL_DEEP.getPos() + PL.TOTAL_DEEP.getLen());
	}

	public byte[] getTotalLight() {
		return Arrays.copyOfRange(mRawPacket, PL.TOTAL_LIGHT.getPos(), PL.TOTAL_LIGHT.getPos() + PL.TOTAL_LIGHT.getLen());
	}

	/**
	 * Returned signed, so a value above 127 reads negative unless it is masked with 0xFF.
	 */
	public byte getHourDeep() {
		return mRawPacket[PL.HOUR_DEEP.getPos()];
	}

	public byte getHourLight() {
		return mRawPacket[PL.HOUR_LIGHT.getPos()];
	}
}
