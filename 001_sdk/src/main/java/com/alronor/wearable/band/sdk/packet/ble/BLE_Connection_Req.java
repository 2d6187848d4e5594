/*
 * Builds the outgoing connection frame with fixed header and footer bytes. The caller copies in
 * the clock and the profile, then calls setCS. With ML 12 the frame is 19 bytes, with the payload
 * at 3 to 14 and the checksum at 15.
 */
package com.alronor.wearable.band.sdk.packet.ble;

import com.alronor.wearable.band.sdk.packet.BandPacket;

/**
 * Connection request of the bands below PWB_250: MT 0x09, answered by 0x0A.
 */
public class BLE_Connection_Req extends BandPacket {
	/**
	 * RTC (8) + PROFILE (4) = 12 payload bytes, at offsets 3 to 14.
	 */
	static final byte ML = 12;

	public BLE_Connection_Req() {
		super(ML);

		setSTX((byte) 0xAA);
		setMT((byte) 0x09);
		setDL(ML);
		setETX1((byte) 0xA5);
		setETX2((byte) 0x5A);
		setETX3((byte) 0x7E);
	}

	/**
	 * pos is an index into the whole frame, counting STX, MT and DL before the payload; the
	 * setters never read len.
	 */
	public enum PL {
		RTC(3, 8),
		PROFILE(11, 4);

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
	 * Copies rtc.length bytes, so pass the 8 bytes of Converter.DateToByteArray.
	 */
	public void setRtc(byte[] rtc) {
		System.arraycopy(rtc, 0, mRawPacket, PL.RTC.getPos(), rtc.length);
	}

	/**
	 * Age, gender, height and weight, one byte each.
	 */
	public void setProfile(byte[] profile) {
		System.arraycopy(profile, 0, mRawPacket, PL.PROFILE.getPos(), profile.length);
	}
}
