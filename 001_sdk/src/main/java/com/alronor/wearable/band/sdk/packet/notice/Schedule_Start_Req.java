/*
 * Opens a schedule transfer by stating its total data length and packet count, one byte each at
 * offsets 3 and 4, before the data frames are sent.
 */
package com.alronor.wearable.band.sdk.packet.notice;

import com.alronor.wearable.band.sdk.packet.BandPacket;

/**
 * Schedule을 band로 전송한다.<br>
 */
public class Schedule_Start_Req extends BandPacket {
	/**
	 * Two one-byte fields give a payload length of 2, which is passed to both super and setDL.
	 */
	static final byte ML = 2;

	public Schedule_Start_Req(byte[] packet) {
		super(packet);
	}

	public Schedule_Start_Req() {
		super(ML);

		setSTX((byte) 0xaa);
		setMT((byte) 0x9C);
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
	 * Returns a signed byte, so lengths above 127 come back negative; for example, 150 reads as
	 * -106 until masked with 0xFF.
	 */
	public byte getTotalDataLength() {
		return mRawPacket[PL.TOTAL_DATA_LENGTH.getPos()];
	}

	public void setTotalDataLength(byte val) {
		mRawPacket[PL.TOTAL_DATA_LENGTH.getPos()] = val;
	}

	public byte getTotalPacketCount() {
		return mRawPacket[PL.TOTAL_PACKET_COUNT.getPos()];
	}

	public void setTotalPacketCount(byte val) {
		mRawPacket[PL.TOTAL_PACKET_COUNT.getPos()] = val;
	}
}
