/*
 * Exposes one status byte at index 3 through PL.STATUS; the no-argument constructor uses setMT
 * 0x83, one above the 0x82 of Urban_PPG_Stop_Req, and ML 0x01 for that byte.
 */
package com.alronor.wearable.band.sdk.packet.measure;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_PPG_Stop_Cfm extends BandPacket {
    final static byte ML = 0x01;

    public Urban_PPG_Stop_Cfm(byte[] packet) {
        super(packet);
    }

    public Urban_PPG_Stop_Cfm() {
        super(ML);

        setSTX((byte) 0xAA);
        setMT((byte) 0x83);
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7E);
    }

    /**
     * Status (1 byte)
     *
     * @return Status
     */
    public byte getStatus() {
        // Returns the raw signed byte with no interpretation, so 0x80 reads as -128; compare
        // against (byte) constants or mask with 0xFF.
        return mRawPacket[PL.STATUS.getPos()];
    }

    public void setStatus(byte val) {
        mRawPacket[PL.STATUS.getPos()] = val;
    }

    public static enum PL {
        STATUS(3, 1);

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
