/*
 * Frames the packet with message type 0x70, one below Call_Cfm's 0x71. Its 13-byte payload is the
 * phone-number field at indices 3 to 15, which fills the whole length that ML declares.
 */
package com.alronor.wearable.band.sdk.packet.notice;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Call_Req extends BandPacket {
	static final byte ML = 13;

	public Call_Req(byte[] buf) {
		super(buf);
	}

	public Call_Req() {
		super(ML);

		/****
		 * Set head info
		 */
		this.setSTX((byte) 0xAA);
		this.setMT((byte) 0x70);
		this.setDL(ML);
		/****
		 * Set end info
		 */
		this.setETX1((byte) 0xA5);
		this.setETX2((byte) 0x5A);
		this.setETX3((byte) 0x7E);
	}

	public byte[] getPhoneNumber() {
		// Always returns a new 13-byte copy, whatever number of bytes the setter wrote.
		return Arrays.copyOfRange(mRawPacket, PL.PHONE_NUMBER.getPos(), PL.PHONE_NUMBER.getPos() + PL.PHONE_NUMBER.getLen());
	}

	public void setPhoneNumber(byte[] val) {
		// Copies val.length bytes starting at index 3. A shorter number leaves the rest of the
		// field as it was, and more than 13 bytes run past the field.
		System.arraycopy(val, 0, mRawPacket, PL.PHONE_NUMBER.getPos(),
				val.length);
	}

	public enum PL {
		PHONE_NUMBER(3, 13);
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
