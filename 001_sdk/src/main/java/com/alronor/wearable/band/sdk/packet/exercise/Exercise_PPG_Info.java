/*
 * Carries one HRM byte at offset 3. The no-argument constructor writes ML of 1, 58 through setMT
 * and the same STX and ETX bytes as the other exercise packets. The byte-array constructor wraps
 * received bytes.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Exercise_PPG_Info extends BandPacket{
    static final byte ML = 1;

    public Exercise_PPG_Info(byte[] packet) {
        super(packet);
    }

    public Exercise_PPG_Info() {
        super(ML);
        setSTX((byte)0xAA);
        setMT((byte)58);
        setDL(ML);
        setETX1((byte)0xA5);
        setETX2((byte)0x5A);
        setETX3((byte)0x7E);
    }

    /**
     * The byte is signed, so readings above 127 come back negative.
     */
    public byte getHRM() {return mRawPacket[PL.HRM.getPos()];}
    public void setHRM(byte val)  {mRawPacket[PL.HRM.getPos()] = val;}

    public enum PL {
        HRM(3,1);

        private final int pos, len;
        PL(int pos, int len) {
            this.pos = pos;
            this.len = len;
        }
        public int getPos() {return pos;}
        public int getLen() {return len;}
    }
}
