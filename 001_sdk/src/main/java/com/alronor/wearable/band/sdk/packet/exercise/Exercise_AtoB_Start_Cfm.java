/*
 * Wraps a frame carrying one status byte at offset 3 of mRawPacket. The no-argument constructor
 * builds an outgoing frame with ML of 1, 53 through setMT and the fixed 0xAA and 0xA5, 0x5A, 0x7E
 * bytes through setSTX and setETX1 to setETX3. The byte-array constructor hands received bytes to
 * BandPacket so getStatus can read them.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Exercise_AtoB_Start_Cfm extends BandPacket{
    static final byte ML = 1;

    public Exercise_AtoB_Start_Cfm(byte[] packet) {
        super(packet);
    }

    public Exercise_AtoB_Start_Cfm() {
        super(ML);
        setSTX((byte)0xAA);
        setMT((byte)53);
        setDL(ML);
        setETX1((byte)0xA5);
        setETX2((byte)0x5A);
        setETX3((byte)0x7E);
    }

    public byte getStatus() {
        return mRawPacket[PL.STATUS.getPos()];
    }

    public void setStatus(byte val) {
        mRawPacket[PL.STATUS.getPos()] = val;
    }



    public enum PL {
        STATUS(3, 1);

        private final int pos, len;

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
