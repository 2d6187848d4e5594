/*
 * Models the confirm packet with message type 0x8D. The no-argument constructor frames an empty
 * packet for sending, and the array constructor wraps received bytes. The accessors read or write
 * a status byte and two 2-byte values in mRawPacket, at the offsets listed in PL.
 */
package com.alronor.wearable.band.sdk.packet.measure;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Urban_Swing_Start_Cfm extends BandPacket {
	static final byte ML = 0x05;

	public Urban_Swing_Start_Cfm(byte[] buf) {
		super(buf);
	}

	public Urban_Swing_Start_Cfm() {
		super(ML);

		/****
		 * Set head info
		 */
		this.setSTX((byte) 0xAA);
		this.setMT((byte) 0x8D);
		// DL is set to ML, which is 5: the PL field lengths add up to 1 + 2 + 2.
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

	public void setSpeed(byte[] val) {
		// The copy uses val.length, not SPEED's length, so callers must pass exactly 2 bytes. A
		// third byte would land on index 6, which is HEADSPEED.
		System.arraycopy(val, 0, mRawPacket, PL.SPEED.getPos(), val.length);
	}

	public byte[] getSpeed() {
		// Returns a fresh copy of indices 4 and 5, so changing the result leaves mRawPacket as it
		// was.
		return Arrays.copyOfRange(mRawPacket, PL.SPEED.getPos(),
				PL.SPEED.getPos() + PL.SPEED.getLen());
	}

	public void setHeadSpeed(byte[] val) {
		System.arraycopy(val, 0, mRawPacket, PL.HEADSPEED.getPos(), val.length);
	}

	public byte[] getHeadSpeed() {
		return Arrays.copyOfRange(mRawPacket, PL.HEADSPEED.getPos(),
				PL.HEADSPEED.getPos() + PL.HEADSPEED.getLen());
	}

	public enum PL {
		STATUS(3, 1), SPEED(4, 2), HEADSPEED(6, 2);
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
