/*
 * Builds the longer connection frame with the same header and footer bytes but 13 payload bytes,
 * so the checksum moves to 16 and the frame is 20 bytes. The caller copies in the clock and the
 * profile, sets the model byte, then calls setCS.
 */
package com.alronor.wearable.band.sdk.packet.ble;

import com.alronor.wearable.band.sdk.packet.BandPacket;

/**
 * Connection request of PWB_250, PWB_400 and PWB_500: the MT 0x09 layout of BLE_Connection_Req
 * with a model byte after the profile.
 */
public class BLE_Connection_Req_Over_250 extends BandPacket {
	/**
	 * RTC (8) + PROFILE (4) + MODEL (1) = 13 payload bytes, at offsets 3 to 15.
	 */
	static final byte ML = 13;

	public BLE_Connection_Req_Over_250() {
		super(ML);

		setSTX((byte) 0xAA);
		setMT((byte) 0x09);
		setDL(ML);
		setETX1((byte) 0xA5);
		setETX2((byte) 0x5A);
		setETX3((byte) 0x7E);
	}

	public enum PL {
		RTC(3, 8),
		PROFILE(11, 4),
		MODEL(15, 1);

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
	 * Copies the whole array, so anything longer than 8 bytes would run into PROFILE.
	 */
	public void setRtc(byte[] rtc) {
		System.arraycopy(rtc, 0, mRawPacket, PL.RTC.getPos(), rtc.length);
	}

	public void setProfile(byte[] profile) {
		System.arraycopy(profile, 0, mRawPacket, PL.PROFILE.getPos(), profile.length);
	}

	public void setModel(byte val) {
		mRawPacket[PL.MODEL.getPos()] = val;
	}
}
