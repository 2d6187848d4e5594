/*
 * Sets a BLE alarm through a single payload byte at offset 3. The setter and getter work directly
 * on the raw frame.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

/**
 * BLE Alarm를 설정
 *
 */
public class BLE_Alarm_Req extends BandPacket {
	/**
	 * ALRAM is the only field, one byte, so the payload length is 1.
	 */
	static final byte ML = 1;

	public BLE_Alarm_Req(byte[] packet) {
		super(packet);
	}

	public BLE_Alarm_Req() {
		super(ML);

		setSTX((byte) 0xaa);
		setMT((byte) 0x62);
		setDL(ML);
		setETX1((byte) 0xA5);
		setETX2((byte) 0x5A);
		setETX3((byte) 0x7E);
	}

	/** Payload를 구성하는 키의 Enumeration */
	public enum PL {
		/** alarm */
		ALRAM(3, 1);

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
	 * Reads the ALRAM byte; the value is written and read as given, with no range check.
	 */
	public byte getAlarm() {
		return mRawPacket[PL.ALRAM.getPos()];
	}

	public void setAlarm(byte val) {
		mRawPacket[PL.ALRAM.getPos()] = val;
	}
}
