/*
 * Builds or reads the message-type 0x1B packet with an 8-byte payload at indices 3 through 10: a
 * status byte, two-byte step, distance and calorie values, and a one-byte heart-rate value.
 * Single-byte fields are accessed directly, and two-byte fields are copied in and out as raw
 * arrays, so byte order is left to the caller.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Urban_Sync_Info_Cfm extends BandPacket
{
	/**
	 * 8 is the sum of the PL lengths, 1 + 2 + 2 + 2 + 1.
	 */
	static final byte ML = 8;

	public Urban_Sync_Info_Cfm(final byte[] packet)
	{
		super(packet);
	}

	public Urban_Sync_Info_Cfm()
	{
		super(ML);

		this.setSTX((byte)0xAA);
		this.setMT((byte)0x1B);
		this.setDL(ML);
		this.setETX1((byte)0xA5);
		this.setETX2((byte)0x5A);
		this.setETX3((byte)0x7E);
	}

	public byte getStatus()
	{
		return this.mRawPacket[PL.STATUS.getPos()];
	}

	public void setStatus(final byte status)
	{
		this.mRawPacket[PL.STATUS.getPos()] = status;
	}

	public void setStep(final byte[] val)
	{
		System.arraycopy(val, 0, this.mRawPacket, PL.STEP.getPos(), val.length);
	}

	public byte[] getStep()
	{
		// Returns a new two-byte array taken from indices 4 and 5, not a view of the packet.
		return Arrays.copyOfRange(this.mRawPacket, PL.STEP.getPos(), PL.STEP.getPos() + PL.STEP.getLen());
	}

	public void setDistance(final byte[] val)
	{
		System.arraycopy(val, 0, this.mRawPacket, PL.DISTANCE.getPos(), val.length);
	}

	public byte[] getDistance()
	{
		return Arrays.copyOfRange(this.mRawPacket, PL.DISTANCE.getPos(), PL.DISTANCE.getPos() + PL.DISTANCE.getLen());
	}

	public void setCalories(final byte[] val)
	{
		System.arraycopy(val, 0, this.mRawPacket, PL.CALORIES.getPos(), val.length);
	}

	public byte[] getCalories()
	{
		return Arrays.copyOfRange(this.mRawPacket, PL.CALORIES.getPos(), PL.CALORIES.getPos() + PL.CALORIES.getLen());
	}

	public byte getHrm()
	{
		// Signed byte: a reading of 150 (0x96) comes back as -106 unless masked with 0xFF.
		return this.mRawPacket[PL.HRM.getPos()];
	}

	public void setHrm(final byte val)
	{
		this.mRawPacket[PL.HRM.getPos()] = val;
	}



	public enum PL
	{
		STATUS(3, 1),
		STEP(4, 2),
		DISTANCE(6, 2),
		CALORIES(8, 2),
		HRM(10, 1);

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
