/*
 * Builds a packet with no payload fields: ML is 0 and MT is 32, set with the fixed STX and
 * ETX1–ETX3 values in the no-argument constructor, and there is no PL enum.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_Pedo_Sync_Start_Req extends BandPacket {
    static final byte ML = 0;

    public Urban_Pedo_Sync_Start_Req(byte[] packet) {
        super(packet);
    }
    
    public Urban_Pedo_Sync_Start_Req() {
        super(ML);
        setSTX((byte) -86);
        setMT((byte) 32);
        setDL(ML);
        setETX1((byte) -91);
        setETX2((byte) 90);
        setETX3((byte) 126);
    }
    
}
