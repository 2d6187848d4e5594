/*
 * Defines the reply to the reject-call frame, with one status byte at offset 3. It can be built
 * with framing bytes for sending, or wrapped around a received array.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class BandRejectCall_Cfm extends BandPacket {
	/**
	 * STATUS alone, one byte, sets the payload length to 1.
	 */
	static final byte ML = 1;

	public BandRejectCall_Cfm(byte[] packet) {
		super(packet);
	}

	public BandRejectCall_Cfm() {
		super(ML);

		setSTX((byte) 0xaa);
		setMT((byte) 0xcb);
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

	/**
	 * Returns the status byte exactly as stored.
	 */
	public byte getStatus() {
		return mRawPacket[PL.STATUS.getPos()];
	}

	public void setStatus(byte val) {
		mRawPacket[PL.STATUS.getPos()] = val;
	}
}
