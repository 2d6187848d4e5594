/*
 * Builds or reads the message-type 0x2A packet, which carries only a one-byte send number at index
 * 3.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

/**
 * Sync Data REQ 시 PacketLength( DL ): 1
 */
public class Urban_Sleep_Sync_Data_Req extends BandPacket
{
	static final byte ML = 1;

	public Urban_Sleep_Sync_Data_Req(final byte[] packet)
	{
		super(packet);
	}

	public Urban_Sleep_Sync_Data_Req()
	{
		super(ML);

		this.setSTX((byte)0xAA);
		this.setMT((byte)0x2A);
		this.setDL(ML);
		this.setETX1((byte)0xA5);
		this.setETX2((byte)0x5A);
		this.setETX3((byte)0x7E);
	}

	public byte getSendNum()
	{
		// The byte is signed, so a send number of 200 (0xC8) comes back as -56; mask with 0xFF to
		// get 200.
		return this.mRawPacket[PL.SEND_NUM.getPos()];
	}

	public void setSendNum(final byte val)
	{
		this.mRawPacket[PL.SEND_NUM.getPos()] = val;
	}



	public enum PL
	{
		/**
		 * SEND_NUM is the only field, so its length of 1 matches ML.
		 */
		SEND_NUM(3, 1);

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
