/*
 * Frames the request with message type 0x78, one below Goal_AtoB_Cfm's 0x79. ML is 0, so only the
 * header and trailer bytes are set.
 */
package com.alronor.wearable.band.sdk.packet.notice;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Goal_AtoB_Req extends BandPacket {
	static final byte ML = 0x00;

	public Goal_AtoB_Req(byte[] buf) {
		super(buf);
	}

	public Goal_AtoB_Req() {
		super(ML);

		/****
		 * Set head info
		 */
		this.setSTX((byte) 0xAA);
		this.setMT((byte) 0x78);
		this.setDL(ML);
		/****
		 * Set end info
		 */
		this.setETX1((byte) 0xA5);
		this.setETX2((byte) 0x5A);
		this.setETX3((byte) 0x7E);
	}
}
