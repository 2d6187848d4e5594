/*
 * Defines the reply to the schedule start frame, with a single status byte at offset 3. It can be
 * built for sending or wrapped around received bytes.
 */
package com.alronor.wearable.band.sdk.packet.notice;

import com.alronor.wearable.band.sdk.packet.BandPacket;

/**
 * Schedule을 band로 전송한다.<br> 
 */
public class Schedule_Start_Cfm extends BandPacket {
	/**
	 * STATUS is the only field, one byte, so the length passed to super and setDL is 1.
	 */
	static final byte ML = 1;

	public Schedule_Start_Cfm(byte[] packet) {
		super(packet);
	}

	public Schedule_Start_Cfm() {
		super(ML);

		setSTX((byte) 0xaa);
		setMT((byte) 0x9D);
		setDL(ML);
		setETX1((byte) 0xA5);
		setETX2((byte) 0x5A);
		setETX3((byte) 0x7E);
	}

	/** Payload를 구성하는 키의 Enumeration */
	public enum PL {
		/** state */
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

	public byte getStatus() {
		return mRawPacket[PL.STATUS.getPos()];
	}

	public void setStatus(byte status) {
		mRawPacket[PL.STATUS.getPos()] = status;
	}
}
