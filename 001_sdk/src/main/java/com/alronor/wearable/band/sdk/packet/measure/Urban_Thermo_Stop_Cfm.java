/*
 * Models the confirm packet with message type 0x8B. Its single payload byte is a status at index
 * 3, filling the one byte that ML declares. It is either built empty for sending or wrapped around
 * received bytes.
 */
package com.alronor.wearable.band.sdk.packet.measure;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_Thermo_Stop_Cfm extends BandPacket {
	static final byte ML = 0x01;

	public Urban_Thermo_Stop_Cfm(byte[] buf) {
		super(buf);
	}

	public Urban_Thermo_Stop_Cfm() {
		super(ML);
		/****
		 * Set head info
		 */
		this.setSTX((byte) 0xAA);
		this.setMT((byte) 0x8B);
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
	 * Overwrites the status byte in place; no other byte of the packet changes.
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
