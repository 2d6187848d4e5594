/*
 * Frames the request with message type 0x7C, one below Batt_Info_Cfm's 0x7D. With ML at 0, only
 * the header and trailer bytes are set.
 */
package com.alronor.wearable.band.sdk.packet.notice;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Batt_Info_Req extends BandPacket {
	static final byte ML = 0x00;

	public Batt_Info_Req(byte[] buf) {
		super(buf);
	}

	public Batt_Info_Req() {
		super(ML);
		/****
		 * Set head info
		 */
		this.setSTX((byte) 0xAA);
		this.setMT((byte) 0x7C);
		this.setDL(ML);
		/****
		 * Set end info
		 */
		this.setETX1((byte) 0xA5);
		this.setETX2((byte) 0x5A);
		this.setETX3((byte) 0x7E);
	}
}
