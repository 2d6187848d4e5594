/*
 * Carries one 2-byte field at indices 3 and 4, set and read through PL.SEA_PRESSURE; the
 * no-argument constructor uses setMT 0x84 and ML 0x02, matching that field's length.
 */
package com.alronor.wearable.band.sdk.packet.measure;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Urban_BARO_Start_Req extends BandPacket {
    final static byte ML = 0x02;

    public Urban_BARO_Start_Req(byte[] packet) {
        super(packet);
    }

    public Urban_BARO_Start_Req() {
        super(ML);

        setSTX((byte) 0xAA);
        setMT((byte) 0x84);
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7E);
    }

    /**
     * Sea level pressure (2 bytes)
     *
     * @param val sea level pressure
     */
    public void setPressure(byte[] val) {
        // Copies exactly val.length bytes starting at index 3, so a 1-byte array changes only
        // index 3 and leaves index 4 as it was.
        System.arraycopy(val, 0, mRawPacket, PL.SEA_PRESSURE.getPos(), val.length);
    }

    /**
     * Sea level pressure (2 bytes)
     *
     * @return sea level pressure
     */
    public byte[] getPressure() {
        // copyOfRange(3, 5) yields a fresh 2-byte array on each call.
        return Arrays.copyOfRange(mRawPacket, PL.SEA_PRESSURE.getPos(), PL.SEA_PRESSURE.getPos() + PL.SEA_PRESSURE.getLen());
    }

    public static enum PL {
        SEA_PRESSURE(3, 2);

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
