/*
 * Models the confirm packet with message type 0x89. It carries a status byte, a measure-status
 * byte and a 2-byte thermo value at the offsets in PL. It is either built empty for sending or
 * wrapped around received bytes.
 */
package com.alronor.wearable.band.sdk.packet.measure;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Urban_Thermo_Start_Cfm extends BandPacket {
	static final byte ML = 0x04;

	public Urban_Thermo_Start_Cfm(byte[] buf) {
		super(buf);
	}

	public Urban_Thermo_Start_Cfm() {
		super(ML);

		/****
		 * Set head info
		 */
		this.setSTX((byte) 0xAA);
		this.setMT((byte) 0x89);
		// ML is 4, the sum 1 + 1 + 2 of the PL field lengths.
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

	public byte getMeasureStatus() {
		return mRawPacket[PL.MEASURE_STATUS.getPos()];
	}

	public void setMeasureStatus(byte val) {
		mRawPacket[PL.MEASURE_STATUS.getPos()] = val;
	}

	public void setThermo(byte[] val) {
		// Callers must pass exactly 2 bytes, because the copy length is val.length. getThermo
		// returns a copy of indices 5 and 6.
		System.arraycopy(val, 0, mRawPacket, PL.THERMO.getPos(), val.length);
	}
	
	public byte[] getThermo() {
		return Arrays.copyOfRange(mRawPacket, PL.THERMO.getPos(),
				PL.THERMO.getPos() + PL.THERMO.getLen());
	}

	public enum PL {
		STATUS(3, 1),
		MEASURE_STATUS(4, 1),
		THERMO(5, 2);
		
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
