/*
 * Frame with an empty payload: ML is 0, so the no-argument constructor writes only 54 through
 * setMT plus the same STX and ETX bytes.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Exercise_AtoB_Stop_Req extends BandPacket {
    static final byte ML = 0;

    public Exercise_AtoB_Stop_Req(byte[] packet) {
        super(packet);
    }

    public Exercise_AtoB_Stop_Req() {
        super(ML);
        setSTX((byte)0xAA);
        setMT((byte)54);
        setDL(ML);
        setETX1((byte)0xA5);
        setETX2((byte)0x5A);
        setETX3((byte)0x7E);
    }
}
