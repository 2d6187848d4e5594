/*
 * Builds the message-type 0x1A packet, which has no payload fields; only the frame markers and a
 * DL of 0 are set.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_Sync_Info_Req extends BandPacket
{
	static final byte ML = 0;

	public Urban_Sync_Info_Req(final byte[] packet)
	{
		super(packet);
	}

	public Urban_Sync_Info_Req()
	{
		super(ML);

		this.setSTX((byte)0xAA);
		this.setMT((byte)0x1A);
		this.setDL(ML);
		this.setETX1((byte)0xA5);
		this.setETX2((byte)0x5A);
		this.setETX3((byte)0x7E);
	}
}
