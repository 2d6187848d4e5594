/*
 * Builds or wraps a frame whose payload length is 0, so it carries only the fixed framing bytes
 * and its message type.
 */
package com.alronor.wearable.band.sdk.packet.notice;

import com.alronor.wearable.band.sdk.packet.BandPacket;

/**
 * SMS를 Band로 전송한다.<br> 
 */
public class SMS_Req extends BandPacket {
	static final byte ML = 0;

	public SMS_Req(byte[] packet) {
		super(packet);
	}

	public SMS_Req() {
		super(ML);

		setSTX((byte) 0xaa);
		setMT((byte) 0x74);
		setDL(ML);
		setETX1((byte) 0xA5);
		setETX2((byte) 0x5A);
		setETX3((byte) 0x7E);
	}
}
