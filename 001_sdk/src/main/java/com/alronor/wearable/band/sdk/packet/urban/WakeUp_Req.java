/*
 * Builds the message-type 0xFF packet, which has no payload fields and a DL of 0; only the frame
 * markers are set.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class WakeUp_Req extends BandPacket
{
	static final byte ML = 0;

	public WakeUp_Req(final byte[] packet)
	{
		super(packet);
	}

	public WakeUp_Req()
	{
		super(ML);

		this.setSTX((byte)0xAA);
		this.setMT((byte)0xFF);
		this.setDL(ML);
		this.setETX1((byte)0xA5);
		this.setETX2((byte)0x5A);
		this.setETX3((byte)0x7E);
	}

}
