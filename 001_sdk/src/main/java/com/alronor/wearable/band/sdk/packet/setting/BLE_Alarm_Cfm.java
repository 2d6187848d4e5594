/*
 * Defines the response to the BLE alarm setting frame, with a single status byte at offset 3. The
 * no-argument constructor writes the fixed framing bytes, and the array constructor wraps received
 * data.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

/**
 * BLE Alarm를 설정
 *
 */
public class BLE_Alarm_Cfm extends BandPacket {
	/**
	 * One STATUS byte gives a payload length of 1.
	 */
	static final byte ML = 1;

	public BLE_Alarm_Cfm(byte[] packet) {
		super(packet);
	}

	public BLE_Alarm_Cfm() {
		super(ML);

		setSTX((byte) 0xaa);
		setMT((byte) 0x63);
		setDL(ML);
		setETX1((byte) 0xA5);
		setETX2((byte) 0x5A);
		setETX3((byte) 0x7E);
	}

	/** Payload를 구성하는 키의 Enumeration */
	public enum PL {
		/** Status */
		STATUS(3, 1);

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
	 * Reads the raw byte at offset 3 with no decoding.
	 */
	public byte getStatus() {
		return mRawPacket[PL.STATUS.getPos()];
	}

	public void setStatus(byte val) {
		mRawPacket[PL.STATUS.getPos()] = val;
	}
}
