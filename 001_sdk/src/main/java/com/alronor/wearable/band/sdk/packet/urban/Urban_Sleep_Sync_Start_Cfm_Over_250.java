/*
 * Builds or reads a form of the message-type 0x29 packet with a 9-byte payload. The total data
 * length widens to two bytes at index 3, the start time is dropped, and the packet count and three
 * two-byte durations move to indices 5 through 11. The message type is the same as the 13-byte
 * form, so the layout used depends on which class wraps the bytes.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Urban_Sleep_Sync_Start_Cfm_Over_250 extends BandPacket
{
	/**
	 * 9 is the sum of the PL lengths, 2 + 1 + 2 + 2 + 2.
	 */
	static final byte ML = 9;

	public Urban_Sleep_Sync_Start_Cfm_Over_250(final byte[] packet) {
		super(packet);
	}

	public Urban_Sleep_Sync_Start_Cfm_Over_250()
	{
		super(ML);

		this.setSTX((byte)0xAA);
		this.setMT((byte)0x29);
		this.setDL(ML);
		this.setETX1((byte)0xA5);
		this.setETX2((byte)0x5A);
		this.setETX3((byte)0x7E);
	}

	public void setTotalDataLen(final byte[] val)
	{
		// Writes val.length bytes starting at index 3, so a two-byte array fills indices 3 and 4;
		// the caller chooses the byte order.
		System.arraycopy(val, 0, this.mRawPacket, PL.TOTAL_DATA_LEN.getPos(), val.length);
	}

	public byte[] getTotalDataLen()
	{
		return Arrays.copyOfRange(this.mRawPacket, PL.TOTAL_DATA_LEN.getPos(), PL.TOTAL_DATA_LEN.getPos() + PL.TOTAL_DATA_LEN.getLen());
	}

	public void setPacketCnt(final byte val)
	{
		this.mRawPacket[PL.PACKET_CNT.getPos()] = val;
	}

	public byte getPacketCnt()
	{
		// Signed byte; mask with 0xFF to read counts above 127.
		return this.mRawPacket[PL.PACKET_CNT.getPos()];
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
		TOTAL_DATA_LEN(3, 2),
		PACKET_CNT(5, 1),
		TOTAL_SLEEP_TIME(6, 2),
		TOTAL_DEEP_TIME(8, 2),
		TOTAL_LIGHT_TIME(10, 2);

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
