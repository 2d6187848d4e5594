/*
 * Packet under MT 46 with two one-byte fields: STATUS at index 3 and SLEEP_STATUS at index 4. ML 2
 * is their combined size. Both fields are read and written in place in mRawPacket.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_Sleep_Status_Cfm extends BandPacket {
    static final byte ML = 2;

    public Urban_Sleep_Status_Cfm(byte[] packet) {
        super(packet);
    }
    
    public Urban_Sleep_Status_Cfm() {
        super(ML);
        setSTX((byte) -86);
        setMT((byte) 46);
        setDL(ML);
        setETX1((byte) -91);
        setETX2((byte) 90);
        setETX3((byte) 126);
    }
    
    public byte getStatus() {
        return mRawPacket[PL.STATUS.getPos()];
    }    
    
    public void setStatus(byte val) {
        mRawPacket[PL.STATUS.getPos()] = val;
    }
    
    /**
     * Returns the byte at index 4 as a signed value, so compare values above 127 only after
     * masking with 0xFF.
     */
    public byte getSleepStatus() {
        return mRawPacket[PL.SLEEP_STATUS.getPos()];
    }        
    
    public void setSleepStatus(byte val) {
        mRawPacket[PL.SLEEP_STATUS.getPos()] = val;
    }    
    
    /**
     * Positions start at 3, as in the other packets in this package.
     */
    public enum PL {
        STATUS(3,1),
        SLEEP_STATUS(4,1);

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
