/*
 * Packet under MT 19 whose single payload field is a one-byte STATUS at index 3, matching ML 1.
 * The no-argument constructor fills the fixed STX and ETX1–ETX3 values. setStatus and getStatus
 * then read and write that one byte in place.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_RealTime_Pedo_Info extends BandPacket {
    static final byte ML = 1;

    public Urban_RealTime_Pedo_Info(byte[] packet) {
        super(packet);
    }
    
    public Urban_RealTime_Pedo_Info() {
        super(ML);
        setSTX((byte) -86);
        setMT((byte) 19);
        setDL(ML);
        setETX1((byte) -91);
        setETX2((byte) 90);
        setETX3((byte) 126);
    }
    
    /**
     * Returns the raw signed byte without interpreting its value.
     */
    public byte getStatus() {
        return mRawPacket[PL.STATUS.getPos()];
    }

    public void setStatus(byte val) {
        mRawPacket[PL.STATUS.getPos()] = val;
    }
    
    public enum PL {
        STATUS(3,1);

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
