/*
 * Builds or reads the message-type 0x1D packet, which carries a one-byte time zone at index 3 and
 * a one-byte DST offset at index 4.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_Time_Offset_Req extends BandPacket
{
	static final byte ML = 2;

	public Urban_Time_Offset_Req(final byte[] packet)
	{
		super(packet);
	}

	public Urban_Time_Offset_Req()
	{
		super(ML);

		this.setSTX((byte)0xAA);
		this.setMT((byte)0x1D);
		this.setDL(ML);
		this.setETX1((byte)0xA5);
		this.setETX2((byte)0x5A);
		this.setETX3((byte)0x7E);
	}

	public void setTimeZone(final byte val)
	{
		// Stores the byte unchanged, so values from -128 to 127 fit; the unit and sign convention
		// are left to the caller.
		this.mRawPacket[PL.TIME_ZONE.getPos()] = val;
	}

	public byte getTimeZone()
	{
		return this.mRawPacket[PL.TIME_ZONE.getPos()];
	}

	public void setDstOffset(final byte val)
	{
		this.mRawPacket[PL.DST_OFF_SET.getPos()] = val;
	}

	public byte getDstOffset()
	{
		return this.mRawPacket[PL.DST_OFF_SET.getPos()];
	}



	public enum PL
	{
		TIME_ZONE(3, 1),
		/**
		 * Two one-byte fields give the ML of 2.
		 */
		DST_OFF_SET(4, 1);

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
