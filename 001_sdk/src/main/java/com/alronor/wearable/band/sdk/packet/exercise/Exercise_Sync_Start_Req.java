/*
 * Builds or wraps a packet that carries a single mode byte at index 3; the no-argument constructor
 * sets setMT to 0x40 and ML to 0x01, the one byte MODE covers.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Exercise_Sync_Start_Req extends BandPacket {
    final static byte ML = 0x01;

    public Exercise_Sync_Start_Req(byte[] packet) {
        super(packet);
    }

    public Exercise_Sync_Start_Req() {
        super(ML);

        setSTX((byte) 0xAA);
        setMT((byte) 0x40);
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7E);
    }

    /**
     * Get value of "Mode" (1 byte)
     *
     * @return Mode
     */
    public byte getMode() {
        return mRawPacket[PL.MODE.getPos()];
    }

    public void setMode(byte val) {
        // Stores the byte as given with no range check; the getter returns it as a signed byte, so
        // 0x80 reads back as -128.
        mRawPacket[PL.MODE.getPos()] = val;
    }

    public static enum PL {
        MODE(3, 1);

        private final int pos;
        private final int len;

        private PL(int pos, int len) {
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
