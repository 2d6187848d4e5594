/*
 * Builds or reads the message-type 0x1E packet, whose one-byte payload is a status at index 3.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_Time_Offset_Cfm extends BandPacket
{
	/**
	 * Matches the single STATUS field, whose length is 1.
	 */
	static final byte ML = 1;

	public Urban_Time_Offset_Cfm(final byte[] packet)
	{
		super(packet);
	}

	public Urban_Time_Offset_Cfm()
	{
		super(ML);

		this.setSTX((byte)0xAA);
		this.setMT((byte)0x1E);
		this.setDL(ML);
		this.setETX1((byte)0xA5);
		this.setETX2((byte)0x5A);
		this.setETX3((byte)0x7E);
	}

	public byte getStatus()
	{
		// Returns the raw signed byte; the meaning of each status value is not decoded here.
		return this.mRawPacket[PL.STATUS.getPos()];
	}

	public void setStatus(final byte status)
	{
		this.mRawPacket[PL.STATUS.getPos()] = status;
	}



	public enum PL
	{
		STATUS(3, 1);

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
