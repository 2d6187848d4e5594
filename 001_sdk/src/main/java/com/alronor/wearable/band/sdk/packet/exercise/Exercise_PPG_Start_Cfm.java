/*
 * Wraps a type 'G' packet whose one-byte payload is a status value. The no-arg constructor frames
 * an outgoing packet, and the byte[] constructor wraps received bytes; the status accessors then
 * read or write offset 3 of mRawPacket in place.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Exercise_PPG_Start_Cfm extends BandPacket{
    static final byte ML = 1;

    public Exercise_PPG_Start_Cfm(byte[] packet) {
        super(packet);
    }
    public Exercise_PPG_Start_Cfm() {
        super(ML);
        setSTX((byte) 0xAA);
        setMT((byte) 'G');
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7e);
    }

    /**
     * Offset and length of each payload field in mRawPacket; STATUS alone fills the one-byte
     * payload that ML declares.
     */
    public enum PL {
        STATUS (3, 1);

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

    public byte getStatus() {
        return mRawPacket[PL.STATUS.getPos()];
    }
    public void setStatus(byte val) {
        mRawPacket[PL.STATUS.getPos()] = val;
    }
}
