/*
 * Builds or wraps a type '>' packet with no payload (ML is 0); the constructor writes only the
 * start byte, type, length and three end markers.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Exercise_Status_Req extends BandPacket{
    static final byte ML = 0;

    public Exercise_Status_Req(byte[] packet) {
        super(packet);
    }
    public Exercise_Status_Req() {
        super(ML);
        setSTX((byte) 0xAA);
        setMT((byte) '>');
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7e);
    }
}
