/*
 * Exposes one status byte at index 3 through PL.STATUS; the no-argument constructor uses setMT
 * 0x87, one above the 0x86 of Urban_Baro_Stop_Req, and ML 0x01 for that single byte.
 */
package com.alronor.wearable.band.sdk.packet.measure;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_Baro_Stop_Cfm extends BandPacket {
    final static byte ML = 0x01;

    public Urban_Baro_Stop_Cfm(byte[] packet) {
        super(packet);
    }

    public Urban_Baro_Stop_Cfm() {
        super(ML);

        setSTX((byte) 0xAA);
        setMT((byte) 0x87);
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
        return mRawPacket[PL.STATUS.getPos()];
    }

    public void setStatus(byte val) {
        // Stores the byte unchanged; reading it back gives a signed value, so 0xFF returns as -1.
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
