/*
 * Builds or wraps a type '<' packet whose single payload byte, at offset 3, is a mode value;
 * setMode writes it in place after the constructor has framed the packet.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Exercise_Sync_Req extends BandPacket{
    static final byte ML = 1;

    public Exercise_Sync_Req(byte[] packet) {
        super(packet);
    }
    public Exercise_Sync_Req() {
        super(ML);
        setSTX((byte) 0xAA);
        setMT((byte) '<');
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7e);
    }

    public enum PL {
        MODE (3, 1);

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
    /**
     * Reads offset 3 of whatever bytes were wrapped, so an array passed to the byte[] constructor
     * must be at least four bytes long.
     */
    public byte getMode() {
        return mRawPacket[PL.MODE.getPos()];
    }
    public void setMode(byte mode) {
        mRawPacket[PL.MODE.getPos()] = mode;
    }
}
