/*
 * Builds the message-type 0x28 packet, which has no payload fields, so only the frame markers and
 * a DL of 0 are set.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

/**
 * Sync Start REQ PacketLength( DL ): 0
 */
public class Urban_Sleep_Sync_Start_Req extends BandPacket
{
	static final byte ML = 0;

	public Urban_Sleep_Sync_Start_Req(final byte[] packet)
	{
		super(packet);
	}

	public Urban_Sleep_Sync_Start_Req()
	{
		super(ML);

		this.setSTX((byte)0xAA);
		this.setMT((byte)0x28);
		this.setDL(ML);
		this.setETX1((byte)0xA5);
		this.setETX2((byte)0x5A);
		this.setETX3((byte)0x7E);
	}

}
