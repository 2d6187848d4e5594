/*
 * Defines the response to the exercise display item frame, with a single status byte at offset 3.
 * The no-argument constructor fills in the framing, and the array constructor wraps received
 * bytes.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Exercise_Display_Item_Cfm extends BandPacket {
	/**
	 * One STATUS byte sets the payload length to 1.
	 */
	static final byte ML = 1;

	public Exercise_Display_Item_Cfm(byte[] packet) {
		super(packet);
	}

	public Exercise_Display_Item_Cfm() {
		super(ML);

		setSTX((byte) 0xaa);
		setMT((byte) 0x61);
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
	 * Returns the raw status byte; values above 127 read as negative.
	 */
	public byte getStatus() {
		return mRawPacket[PL.STATUS.getPos()];
	}

	public void setStatus(byte val) {
		mRawPacket[PL.STATUS.getPos()] = val;
	}
}
