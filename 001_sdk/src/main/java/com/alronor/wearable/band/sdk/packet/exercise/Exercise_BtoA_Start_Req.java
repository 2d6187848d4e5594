/*
 * Carries only a mode byte at offset 3. The no-argument constructor writes ML of 1 through setDL,
 * 48 through setMT and the same STX and ETX bytes as the other exercise packets. The byte-array
 * constructor wraps a received frame.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Exercise_BtoA_Start_Req extends BandPacket{
    static final byte ML = 1;

    public Exercise_BtoA_Start_Req(byte[] packet) {
        super(packet);
    }

    public Exercise_BtoA_Start_Req() {
        super(ML);
        setSTX((byte)0xAA);
        setMT((byte)48);
        setDL(ML);
        setETX1((byte)0xA5);
        setETX2((byte)0x5A);
        setETX3((byte)0x7E);
    }

    public void setMode(byte val)  {mRawPacket[PL.MODE.getPos()] = val;}
    public byte getMode()         {return mRawPacket[PL.MODE.getPos()];}

    public enum PL {
        MODE(3,1);
        private final int pos, len;

        PL(int pos, int len) { this.pos = pos; this.len = len;}
        public int getPos() {return pos;}
        public int getLen() {return len;}
    }
}
