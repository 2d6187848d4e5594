/*
 * Packet under MT 34 whose one-byte payload is SEND_NUM at index 3, matching ML 1. Its layout
 * matches Urban_PPG_Sync_Data_Req; only the MT value, 38 there, differs.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_Pedo_Sync_Data_Req extends BandPacket {
    static final byte ML = 1;

    public Urban_Pedo_Sync_Data_Req(byte[] packet) {
        super(packet);
    }    
    
    public Urban_Pedo_Sync_Data_Req() {
        super(ML);
        setSTX((byte) -86);
        
        setMT((byte) 34);
        setDL(ML);
        setETX1((byte) -91);
        setETX2((byte) 90);
        setETX3((byte) 126);
    }


    public byte getSendNum() {
        return mRawPacket[PL.SEND_NUM.getPos()];
    }

    public void setSendNum(byte val) {
        // Any byte value is accepted and stored at index 3.
        mRawPacket[PL.SEND_NUM.getPos()] = val;
    }    

        
    public enum PL {
        SEND_NUM(3,1);

        private final int pos;
        private final int len;

        PL(int pos, int len) {
            this.pos = pos;
            this.len = len;
        }

        public int getPos() {
            return pos;
        }

        public int getLen() {
            return len;
        }
    }
}
