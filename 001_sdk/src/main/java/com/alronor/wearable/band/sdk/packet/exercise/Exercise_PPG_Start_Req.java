/*
 * Builds or wraps a type 'F' packet with an empty payload (ML is 0), so only the frame bytes set
 * in the constructor carry meaning.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Exercise_PPG_Start_Req extends BandPacket{
    static final byte ML = 0;

    public Exercise_PPG_Start_Req(byte[] packet) {
        super(packet);
    }
    public Exercise_PPG_Start_Req() {
        super(ML);
        setSTX((byte) 0xAA);
        setMT((byte) 'F');
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7e);
    }
}
