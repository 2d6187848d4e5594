/*
 * Builds or reads the message-type 0x29 packet, whose 13-byte payload holds a one-byte total data
 * length, a one-byte packet count, a five-byte start time and three two-byte durations. Each
 * accessor reads or writes mRawPacket at the absolute index held by its PL constant. Multi-byte
 * values go in and out as raw bytes with no byte order applied, so callers encode and decode them.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

/**
 * Sync Start Cfm Packet Length : 13
 */
public class Urban_Sleep_Sync_Start_Cfm extends BandPacket
{
	/**
	 * 13 is the sum of the PL lengths, 1 + 1 + 5 + 2 + 2 + 2.
	 */
	static final byte ML = 13;

	public Urban_Sleep_Sync_Start_Cfm(final byte[] packet)
	{
		super(packet);
	}

	public Urban_Sleep_Sync_Start_Cfm()
	{
		super(ML);

		this.setSTX((byte)0xAA);
		this.setMT((byte)0x29);
		this.setDL(ML);
		this.setETX1((byte)0xA5);
		this.setETX2((byte)0x5A);
		this.setETX3((byte)0x7E);
	}

	public void setTotalDataLen(final byte val)
	{
		this.mRawPacket[PL.TOTAL_DATA_LEN.getPos()] = val;
	}

	public byte getTotalDataLen()
	{
		return this.mRawPacket[PL.TOTAL_DATA_LEN.getPos()];
	}

	public void setPacketCnt(final byte val)
	{
		this.mRawPacket[PL.PACKET_CNT.getPos()] = val;
	}

	public byte getPacketCnt()
	{
		return this.mRawPacket[PL.PACKET_CNT.getPos()];
	}

	public void setStartTime(final byte[] val)
	{
		// Copies all of val starting at START_TIME's index, so pass exactly five bytes; a shorter
		// array leaves the rest of the start time as it was.
		System.arraycopy(val, 0, this.mRawPacket, PL.START_TIME.getPos(), val.length);
	}

	public byte[] getStartTime()
	{
		// copyOfRange(5, 10) returns a new five-byte array holding indices 5 to 9.
		return Arrays.copyOfRange(this.mRawPacket, PL.START_TIME.getPos(), PL.START_TIME.getPos() + PL.START_TIME.getLen());
	}

	public void setTotalSleepTime(final byte[] val)
	{
		System.arraycopy(val, 0, this.mRawPacket, PL.TOTAL_SLEEP_TIME.getPos(), val.length);
	}

	public byte[] getTotalSleepTime()
	{
		return Arrays.copyOfRange(this.mRawPacket, PL.TOTAL_SLEEP_TIME.getPos(), PL.TOTAL_SLEEP_TIME.getPos() + PL.TOTAL_SLEEP_TIME.getLen());
	}

	public void setTotalDeepTime(final byte[] val)
	{
		System.arraycopy(val, 0, this.mRawPacket, PL.TOTAL_DEEP_TIME.getPos(), val.length);
	}

	public byte[] getTotalDeepTime()
	{
		return Arrays.copyOfRange(this.mRawPacket, PL.TOTAL_DEEP_TIME.getPos(), PL.TOTAL_DEEP_TIME.getPos() + PL.TOTAL_DEEP_TIME.getLen());
	}

	public void setTotalLightTime(final byte[] val)
	{
		System.arraycopy(val, 0, this.mRawPacket, PL.TOTAL_LIGHT_TIME.getPos(), val.length);
	}

	public byte[] getTotalLightTime()
	{
		return Arrays.copyOfRange(this.mRawPacket, PL.TOTAL_LIGHT_TIME.getPos(), PL.TOTAL_LIGHT_TIME.getPos() + PL.TOTAL_LIGHT_TIME.getLen());
	}


	public enum PL
	{
		TOTAL_DATA_LEN(3, 1),
		PACKET_CNT(4, 1),
		START_TIME(5, 5),
		TOTAL_SLEEP_TIME(10, 2),
		TOTAL_DEEP_TIME(12, 2),
		/**
		 * The fields are contiguous: each pos is the previous pos plus its len, and the last byte
		 * is at index 15.
		 */
		TOTAL_LIGHT_TIME(14, 2);

		private final int pos;
		private final int len;

		PL(int pos, int len)
		{
			this.pos = pos;
			this.len = len;
		}

		public int getPos()
		{
			return this.pos;
		}

		public int getLen()
		{
			return this.len;
		}
	}

}
