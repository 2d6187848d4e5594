/*
 * Opens an SMS transfer by declaring its total data length and packet count before the data chunks
 * follow. Each value is a single byte, at offsets 3 and 4.
 */
package com.alronor.wearable.band.sdk.packet.notice;

import com.alronor.wearable.band.sdk.packet.BandPacket;

/**
 * SMS를 band로 전송한다.<br>
 */
public class SMS_Start_Req extends BandPacket {
	/**
	 * TOTAL_DATA_LENGTH and TOTAL_PACKET_COUNT take one byte each, which gives a payload length of
	 * 2.
	 */
	static final byte ML = 2;

	public SMS_Start_Req(byte[] packet) {
		super(packet);
	}

	public SMS_Start_Req() {
		super(ML);

		setSTX((byte) 0xaa);
		setMT((byte) 0x98);
		setDL(ML);
		setETX1((byte) 0xA5);
		setETX2((byte) 0x5A);
		setETX3((byte) 0x7E);
	}

	/** Payload를 구성하는 키의 Enumeration */
	public enum PL {
		/** message len */
		TOTAL_DATA_LENGTH(3, 1),
		/** packet count */
		TOTAL_PACKET_COUNT(4, 1);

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
	 * The value is a signed Java byte, so a stored length of 200 reads back as -56. Apply & 0xFF
	 * to get 0 to 255.
	 */
	public byte getTotalDataLength() {
		return mRawPacket[PL.TOTAL_DATA_LENGTH.getPos()];
	}

	public void setTotalDataLength(byte val) {
		mRawPacket[PL.TOTAL_DATA_LENGTH.getPos()] = val;
	}

	/**
	 * Also signed: a count byte of 0x90 reads as -112 unless masked with 0xFF.
	 */
	public byte getTotalPacketCount() {
		return mRawPacket[PL.TOTAL_PACKET_COUNT.getPos()];
	}

	public void setTotalPacketCount(byte val) {
		mRawPacket[PL.TOTAL_PACKET_COUNT.getPos()] = val;
	}
}
