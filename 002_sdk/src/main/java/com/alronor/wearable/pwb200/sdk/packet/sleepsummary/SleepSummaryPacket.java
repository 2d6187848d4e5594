/*
 * Reads or builds a 20-byte sleep summary frame. Its body holds the sleep start date and time as
 * single bytes, three two-byte time totals and two one-byte hourly values, with the checksum at
 * index 16. Concrete subclasses choose the message type, and callers handle validation and
 * byte-order decoding.
 */
package com.alronor.wearable.pwb200.sdk.packet.sleepsummary;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

import java.util.Arrays;

/**
 * Subclasses supply only the message type; the 13-byte body layout is shared.
 */
public abstract class SleepSummaryPacket extends Packet {
	public SleepSummaryPacket(byte[] data) {
		super(data);
	}

	/**
	 * getPacketType runs here before any subclass field is initialized, so it must return a
	 * constant rather than instance state.
	 */
	public SleepSummaryPacket() {
		super((byte) 0x0D);
		setStx((byte) 0xaa);
		setMessageType(getPacketType());
		setDataLength((byte) 0x0D);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	public abstract byte getPacketType();

	public byte[] getTotalTime() {
		// Returns a copy of bytes 8 and 9 in wire order; changing the copy does not touch the
		// frame.
		return Arrays.copyOfRange(buffer,
				SleepSummaryField.TOTAL_TIME.getPosition(),
				SleepSummaryField.TOTAL_TIME.getPosition() + SleepSummaryField.TOTAL_TIME.getLength());
	}

	public byte[] getTotalDeep() {
		return Arrays.copyOfRange(buffer,
				SleepSummaryField.TOTAL_DEEP.getPosition(),
				SleepSummaryField.TOTAL_DEEP.getPosition() + SleepSummaryField.TOTAL_DEEP.getLength());
	}

	public byte[] getTotalLight() {
		return Arrays.copyOfRange(buffer,
				SleepSummaryField.TOTAL_LIGHT.getPosition(),
				SleepSummaryField.TOTAL_LIGHT.getPosition() + SleepSummaryField.TOTAL_LIGHT.getLength());
	}

	public byte getHourDeep() {
		return buffer[SleepSummaryField.HOUR_DEEP.getPosition()];
	}

	public byte getHourLight() {
		return buffer[SleepSummaryField.HOUR_LIGHT.getPosition()];
	}

	public byte getStartSleepHour() {
		return buffer[SleepSummaryField.START_SLEEP_HOUR.getPosition()];
	}

	public byte getStartSleepMinute() {
		return buffer[SleepSummaryField.START_SLEEP_MINUTE.getPosition()];
	}

	/**
	 * Each single-byte getter returns the raw signed byte, so values above 127 need masking with
	 * 0xFF.
	 */
	public byte getStartSleepYear() {
		return buffer[SleepSummaryField.START_SLEEP_YEAR.getPosition()];
	}

	public byte getStartSleepMonth() {
		return buffer[SleepSummaryField.START_SLEEP_MONTH.getPosition()];
	}

	public byte getStartSleepDay() {
		return buffer[SleepSummaryField.START_SLEEP_DAY.getPosition()];
	}

	/**
	 * Positions run contiguously from 3 to 15 and fill exactly the 13 body bytes declared in DL.
	 */
	public enum SleepSummaryField {
	    START_SLEEP_YEAR(3,1),
	    START_SLEEP_MONTH(4,1),
	    START_SLEEP_DAY(5,1),
	    START_SLEEP_HOUR(6,1),
	    START_SLEEP_MINUTE(7,1),
	    TOTAL_TIME(8,2),
	    TOTAL_DEEP(10,2),
	    TOTAL_LIGHT(12,2),
	    HOUR_DEEP(14,1),
	    HOUR_LIGHT(15,1),
	    ;

	    private final int pos;		//! 필드의 시작 위치
	    private final int len;		//! 필드의 길이

	    SleepSummaryField(int pos, int len) {
	        this.pos = pos;
	        this.len = len;
	    }

	    public int getPosition() { return this.pos; }

	    public int getLength() { return this.len; }
	}


}
