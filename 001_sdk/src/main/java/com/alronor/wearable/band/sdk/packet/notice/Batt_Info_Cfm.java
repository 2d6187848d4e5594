/*
 * Models the confirm packet with message type 0x7D. Its payload is a status byte at index 3 and a
 * level byte at index 4, so ML is 2. It is either framed empty for sending or wrapped around
 * received bytes.
 */
package com.alronor.wearable.band.sdk.packet.notice;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Batt_Info_Cfm extends BandPacket {
	static final byte ML = 0x02;

	public Batt_Info_Cfm(byte[] buf) {
		super(buf);
	}

	public Batt_Info_Cfm() {
		super(ML);
		/****
		 * Set head info
		 */
		this.setSTX((byte) 0xAA);
		this.setMT((byte) 0x7D);
		this.setDL(ML);
		/****
		 * Set end info
		 */
		this.setETX1((byte) 0xA5);
		this.setETX2((byte) 0x5A);
		this.setETX3((byte) 0x7E);
	}

	public byte getStatus() {
		return mRawPacket[PL.STATUS.getPos()];
	}

	public void setStatus(byte val) {
		mRawPacket[PL.STATUS.getPos()] = val;
	}
	
	/**
	 * Returns a signed Java byte, so stored values above 127 read as negative unless masked with
	 * 0xFF.
	 */
	public byte getLevel() {
		return mRawPacket[PL.LEVEL.getPos()];
	}

	public void setLevel(byte val) {
		mRawPacket[PL.LEVEL.getPos()] = val;
	}

	public enum PL {
		STATUS(3, 1),
		LEVEL(4, 1);
		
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
}
