/*
 * Defines the acknowledgement frame for one SMS data chunk. The no-argument constructor builds an
 * outgoing frame with fixed framing bytes, and the array constructor wraps received bytes; both
 * share the same getters and setters.
 */
package com.alronor.wearable.band.sdk.packet.notice;

import com.alronor.wearable.band.sdk.packet.BandPacket;

/**
 * SMS를 Band로 전송한다.<br> 
 */
public class SMS_Data_Cfm extends BandPacket {
	/**
	 * Two one-byte fields, STATUS at offset 3 and SEND_NUM at offset 4, give a payload length of
	 * 2, which is passed to both super and setDL.
	 */
	static final byte ML = 2;

	public SMS_Data_Cfm(byte[] packet) {
		super(packet);
	}

	public SMS_Data_Cfm() {
		super(ML);

		setSTX((byte) 0xaa);
		setMT((byte) 0x9B);
		setDL(ML);
		setETX1((byte) 0xA5);
		setETX2((byte) 0x5A);
		setETX3((byte) 0x7E);
	}

	/** Payload를 구성하는 키의 Enumeration */
	public enum PL {
		/** Status */
		STATUS(3, 1),
		/** Send index */
		SEND_NUM(4, 1);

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
	 * Reads and writes go straight to mRawPacket at the PL offsets, so a setter changes the frame
	 * itself.
	 */
	public byte getSendNum() {
		return mRawPacket[PL.SEND_NUM.getPos()];
	}

	public void setSendNum(byte val) {
		mRawPacket[PL.SEND_NUM.getPos()] = val;
	}
	
	public byte getStatus() {
		return mRawPacket[PL.STATUS.getPos()];
	}
	
	public void setStatus(byte val) {
		mRawPacket[PL.STATUS.getPos()] = val;
	}
}
