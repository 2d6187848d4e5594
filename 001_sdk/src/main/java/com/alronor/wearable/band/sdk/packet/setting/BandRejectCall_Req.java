/*
 * Builds or wraps a frame with an empty payload, so ML is 0 and only the framing bytes and message
 * type are written.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class BandRejectCall_Req extends BandPacket {
	static final byte ML = 0;

	public BandRejectCall_Req(byte[] packet) {
		super(packet);
	}

	public BandRejectCall_Req() {
		super(ML);

		setSTX((byte) 0xaa);
		setMT((byte) 0xca);
		setDL(ML);
		setETX1((byte) 0xA5);
		setETX2((byte) 0x5A);
		setETX3((byte) 0x7E);
	}
}
