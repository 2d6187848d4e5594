/*
 * Models the confirm packet with message type 0x73. Its single payload byte is a status at index
 * 3, matching ML = 1. It is either built empty for sending or wrapped around received bytes.
 */
package com.alronor.wearable.band.sdk.packet.notice;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Call_Accept_Cfm extends BandPacket {
	static final byte ML = 0x01;

	public Call_Accept_Cfm(byte[] buf) {
		super(buf);
	}

	public Call_Accept_Cfm() {
		super(ML);

		/****
		 * Set head info
		 */
		this.setSTX((byte) 0xAA);
		this.setMT((byte) 0x73);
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

	/**
	 * Overwrites only index 3 of mRawPacket.
	 */
	public void setStatus(byte val) {
		mRawPacket[PL.STATUS.getPos()] = val;
	}

	public enum PL {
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
}
