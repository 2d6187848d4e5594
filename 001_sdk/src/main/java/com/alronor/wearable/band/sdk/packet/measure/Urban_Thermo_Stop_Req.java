/*
 * Frames the request with message type 0x8A, one below Urban_Thermo_Stop_Cfm's 0x8B. With ML at 0,
 * only the header and trailer bytes are written.
 */
package com.alronor.wearable.band.sdk.packet.measure;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_Thermo_Stop_Req extends BandPacket {
	static final byte ML = 0x00;

	public Urban_Thermo_Stop_Req(byte[] buf) {
		super(buf);
	}

	public Urban_Thermo_Stop_Req() {
		super(ML);
		/****
		 * Set head info
		 */
		this.setSTX((byte) 0xAA);
		this.setMT((byte) 0x8A);
		this.setDL(ML);
		/****
		 * Set end info
		 */
		this.setETX1((byte) 0xA5);
		this.setETX2((byte) 0x5A);
		this.setETX3((byte) 0x7E);
	}
}
