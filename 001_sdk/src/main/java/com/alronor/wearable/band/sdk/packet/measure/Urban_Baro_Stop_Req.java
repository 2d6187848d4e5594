/*
 * Has no fields of its own: ML is 0x00, and the no-argument constructor only sets setMT to 0x86
 * along with the shared setSTX and setETX constants.
 */
package com.alronor.wearable.band.sdk.packet.measure;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_Baro_Stop_Req extends BandPacket {
    final static byte ML = 0x00;

    public Urban_Baro_Stop_Req(byte[] packet) {
        super(packet);
    }

    public Urban_Baro_Stop_Req() {
        super(ML);

        setSTX((byte) 0xAA);
        setMT((byte) 0x86);
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7E);
    }
}
