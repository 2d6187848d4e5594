/*
 * Holds a status byte at index 3 and a 2-byte value at indices 4 and 5, read and written through
 * the PL offsets in mRawPacket. The no-argument constructor uses setMT 0x85, one above the 0x84 of
 * Urban_BARO_Start_Req, and ML 0x03 for the three bytes PL covers.
 */
package com.alronor.wearable.band.sdk.packet.measure;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Urban_BARO_Start_Cfm extends BandPacket {
    final static byte ML = 0x03;

    public Urban_BARO_Start_Cfm(byte[] packet) {
        super(packet);
    }

    public Urban_BARO_Start_Cfm() {
        super(ML);

        setSTX((byte) 0xAA);
        setMT((byte) 0x85);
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
        mRawPacket[PL.STATUS.getPos()] = val;
    }


    /**
     * Barometric pressure data (2 bytes)
     *
     * @param val pressure
     */
    public void setBaro(byte[] val) {
        // A 2-byte array fills indices 4 and 5; longer input runs past BARO, and if it passes the
        // end of mRawPacket, System.arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(val, 0, mRawPacket, PL.BARO.getPos(), val.length);
    }


    /**
     * Barometric pressure data (2 bytes)
     *
     * @return Pressure
     */
    public byte[] getBaro() {
        return Arrays.copyOfRange(mRawPacket, PL.BARO.getPos(), PL.BARO.getPos() + PL.BARO.getLen());
    }

    public static enum PL {
        STATUS(3, 1),
        BARO(4, 2);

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
