/*
 * Builds or reads the message-type 0x2B packet, whose payload is a one-byte send number at index 3
 * followed by a 12-byte data block. The no-argument constructor fills in the frame markers for an
 * outgoing packet, and the array constructor wraps received bytes.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Urban_Sleep_Sync_Data_Cfm_Over_250 extends BandPacket
{
	/**
	 * 13 is the sum of the PL lengths, 1 + 12.
	 */
	static final byte ML = 13;

	public Urban_Sleep_Sync_Data_Cfm_Over_250(final byte[] packet)
	{
		super(packet);
	}

	public Urban_Sleep_Sync_Data_Cfm_Over_250()
	{
		super(ML);

		this.setSTX((byte)0xAA);
		this.setMT((byte)0x2B);
		this.setDL(ML);
		this.setETX1((byte)0xA5);
		this.setETX2((byte)0x5A);
		this.setETX3((byte)0x7E);
	}

	public byte getSendNum()
	{
		return this.mRawPacket[PL.SEND_NUM.getPos()];
	}

	public void setSendNum(final byte val)
	{
		this.mRawPacket[PL.SEND_NUM.getPos()] = val;
	}

	public void setData(final byte[] val)
	{
		System.arraycopy(val, 0, this.mRawPacket, PL.DATA.getPos(), val.length);
	}

	public byte[] getData()
	{
		// copyOfRange(4, 16) returns a new 12-byte array, so changing it does not change the
		// packet.
		return Arrays.copyOfRange(this.mRawPacket, PL.DATA.getPos(), PL.DATA.getPos() + PL.DATA.getLen());
	}


	public enum PL
	{
		SEND_NUM(3, 1),
		DATA(4, 12);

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
