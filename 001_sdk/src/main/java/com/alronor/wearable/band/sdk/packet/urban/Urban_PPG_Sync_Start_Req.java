/*
 * Builds a packet with no payload fields: ML is 0, so the no-argument constructor sets only MT 36
 * and the fixed STX and ETX1–ETX3 values, and there is no PL enum.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_PPG_Sync_Start_Req extends BandPacket {
    static final byte ML = 0;

    public Urban_PPG_Sync_Start_Req(byte[] packet) {
        super(packet);
    }
    
    public Urban_PPG_Sync_Start_Req() {
        super(ML);
        setSTX((byte) -86);
        setMT((byte) 36);
        setDL(ML);
        setETX1((byte) -91);
        setETX2((byte) 90);
        setETX3((byte) 126);
    }
    
}
