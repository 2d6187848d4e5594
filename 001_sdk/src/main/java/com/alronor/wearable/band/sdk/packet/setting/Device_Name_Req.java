/*
 * Builds or wraps a frame with no payload, since ML is 0, so only the framing bytes and message
 * type are present.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Device_Name_Req extends BandPacket {
	static final byte ML = 0;

	public Device_Name_Req(byte[] packet) {
		super(packet);
	}

	public Device_Name_Req() {
		super(ML);

		setSTX((byte) 0xaa);
		setMT((byte) 0xc8);
		setDL(ML);
		setETX1((byte) 0xA5);
		setETX2((byte) 0x5A);
		setETX3((byte) 0x7E);
	}
}
