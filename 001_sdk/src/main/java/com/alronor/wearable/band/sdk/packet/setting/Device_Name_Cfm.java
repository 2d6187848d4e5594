package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Device_Name_Cfm extends BandPacket {
	static final byte ML = 9;

	public Device_Name_Cfm(byte[] packet) {
		super(packet);
	}

	public Device_Name_Cfm() {
		super(ML);

		setSTX((byte) 0xaa);
		setMT((byte) 0xc9);
		setDL(ML);
		setETX1((byte) 0xA5);
		setETX2((byte) 0x5A);
		setETX3((byte) 0x7E);
	}

	/** Payload를 구성하는 키의 Enumeration */
	public enum PL {
		/** status */
		STATUS(3, 1),
		/** device name */
		NAME(4, 8);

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

	public byte getStatus() {
		return mRawPacket[PL.STATUS.getPos()];
	}

	public void setStatus(byte val) {
		mRawPacket[PL.STATUS.getPos()] = val;
	}
	
    /**
     * Copies every byte of name starting at NAME's position, so name must not exceed 8
     * bytes. Shorter names leave the remaining NAME bytes unchanged.
     */
    public void setName(byte[] name) {
		System.arraycopy(name, 0, mRawPacket, PL.NAME.getPos(), name.length);
	}

	/**
	 * Always returns 8 bytes, including any trailing bytes that setName left untouched.
	 */
	public byte[] getName() {
		return Arrays.copyOfRange(mRawPacket, PL.NAME.getPos(), PL.NAME.getPos()
				+ PL.NAME.getLen());
	}
}
