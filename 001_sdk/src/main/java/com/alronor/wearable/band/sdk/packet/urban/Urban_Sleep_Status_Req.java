/*
 * Builds a packet with no payload fields: ML is 0, and the no-argument constructor sets MT 45 plus
 * the fixed STX and ETX1–ETX3 values; there is no PL enum.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_Sleep_Status_Req extends BandPacket {
    static final byte ML = 0;

    public Urban_Sleep_Status_Req(byte[] packet) {
        super(packet);
    }

    public Urban_Sleep_Status_Req() {
        super(ML);
        setSTX((byte) -86);
        setMT((byte) 45);
        setDL(ML);
        setETX1((byte) -91);
        setETX2((byte) 90);
        setETX3((byte) 126);
    }

}
