/*
 * Request frame holding one tilt byte at offset 3 under MT 100, with ML of 1 as its data length.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Tilt_Req extends BandPacket {
    static final byte ML = 1;

    public enum PL {
        TILT(3, 1);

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

    public Tilt_Req(byte[] packet) {
        super(packet);
    }

    public Tilt_Req() {
        super(ML);
        setSTX((byte) -86);
        setMT((byte) 100);
        setDL(ML);
        setETX1((byte) -91);
        setETX2((byte) 90);
        setETX3((byte) 126);
    }

    /**
     * Reads offset 3 directly, so a wrapped array shorter than four bytes throws
     * ArrayIndexOutOfBoundsException.
     */
    public byte getTilt() { return (mRawPacket[PL.TILT.getPos()]); }

    public void setTilt(byte val) { mRawPacket[PL.TILT.getPos()] = val; }

}
