/*
 * Wraps a byte frame and writes the header, checksum and footer at offsets derived from the
 * payload length, leaving payload fields to subclasses. An outgoing frame uses the length
 * constructor, then its fields are set and setCS is called last; an incoming frame uses the array
 * constructor.
 */
package com.alronor.wearable.band.sdk.packet;

/**
 * Base of the framed packets: STX, MT, DL, ML payload bytes, CS, then ETX1 to ETX3, so a frame is
 * ML + 7 bytes long. The footer offsets come from ML, which is why the footer setters may run
 * before any payload setter.
 */
public class BandPacket {
	protected byte[] mRawPacket;

	/**
	 * Payload length. For a received frame it is read from the DL byte.
	 */
	private int mML;

	/**
	 * Wraps a received frame as it is, without a copy. Index 0 is STX.
	 */
	public BandPacket(byte[] raw) {
		mRawPacket = raw;
		// Masked so that a DL of 0xFF gives 255, not -1; the array needs at least 3 bytes.
		mML = raw[2] & 0xFF;
	}

	/**
	 * A new, zeroed frame of ML + 7 bytes.
	 */
	public BandPacket(byte ML) {
		mML = ML & 0xFF;
		// With ML 12 this is 19 bytes: the checksum sits at 15 and ETX1 to ETX3 at 16 to 18.
		mRawPacket = new byte[mML + 7];
	}

	public void setSTX(byte val) {
		mRawPacket[0] = val;
	}

	public void setMT(byte val) {
		mRawPacket[1] = val;
	}

	public void setDL(byte val) {
		mRawPacket[2] = val;
	}

	/**
	 * Low 8 bits of the sum of MT, DL and the payload, written at 3 + ML. STX is left out, the same
	 * rule as BandRequestManager.composePacket. Call it after every payload setter.
	 */
	public void setCS() {
		int sum = 0;
		for (int i = 1; i < 3 + mML; i++) {
			sum += mRawPacket[i];
		}
		mRawPacket[3 + mML] = (byte) sum;
	}

	public void setETX1(byte val) {
		mRawPacket[4 + mML] = val;
	}

	public void setETX2(byte val) {
		mRawPacket[5 + mML] = val;
	}

	public void setETX3(byte val) {
		mRawPacket[6 + mML] = val;
	}

	/**
	 * Returns the frame itself, not a copy. Without setCS the checksum byte is still 0.
	 */
	public byte[] getPacket() {
		return mRawPacket;
	}
}
