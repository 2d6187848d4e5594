/*
 * Carries one numbered chunk of SMS content. A send index sits at offset 3, followed by a fixed
 * 12-byte DATA block from offset 4.
 */
package com.alronor.wearable.band.sdk.packet.notice;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

/**
 * SMS를 Band로 전송한다.<br> 
 */
public class SMS_Data_Req extends BandPacket {
	/**
	 * 1 byte of SEND_NUM plus 12 bytes of DATA gives 13, so the payload covers offsets 3 through
	 * 15.
	 */
	static final byte ML = 13;

	public SMS_Data_Req(byte[] packet) {
		super(packet);
	}

	public SMS_Data_Req() {
		super(ML);

		setSTX((byte) 0xaa);
		setMT((byte) 0x9A);
		setDL(ML);
		setETX1((byte) 0xA5);
		setETX2((byte) 0x5A);
		setETX3((byte) 0x7E);
	}

	/** Payload를 구성하는 키의 Enumeration */
	public enum PL {
		/** Send index */
		SEND_NUM(3, 1),
		/** the data of SMS */
		DATA(4, 12);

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

	public byte getSendNum() {
		return mRawPacket[PL.SEND_NUM.getPos()];
	}

	public void setSendNum(byte val) {
		mRawPacket[PL.SEND_NUM.getPos()] = val;
	}

	/**
	 * Copies every byte of val from offset 4. A 5-byte val fills offsets 4 to 8, and offsets 9 to
	 * 15 keep their earlier contents.
	 */
	public void setData(byte[] val) {
		System.arraycopy(val, 0, mRawPacket, PL.DATA.getPos(), val.length);
	}

	/**
	 * Always returns a new 12-byte copy of offsets 4 to 15, whatever length was passed to setData.
	 */
	public byte[] getData() {
		return Arrays.copyOfRange(mRawPacket, PL.DATA.getPos(),
				PL.DATA.getPos() + PL.DATA.getLen());
	}
}
