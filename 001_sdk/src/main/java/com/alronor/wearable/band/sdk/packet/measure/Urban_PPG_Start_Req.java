/*
 * Has no fields of its own: ML is 0x00, and the no-argument constructor sets only setMT 0x80 and
 * the setSTX and setETX constants every class here shares.
 */
package com.alronor.wearable.band.sdk.packet.measure;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_PPG_Start_Req extends BandPacket {

    final static byte ML = 0x00;

    public Urban_PPG_Start_Req(byte[] packet) {
        super(packet);
    }

    public Urban_PPG_Start_Req() {
        super(ML);

        setSTX((byte) 0xAA);
        setMT((byte) 0x80);
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7E);
    }

}
