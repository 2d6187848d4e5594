/*
 * Carries a single altitude byte at offset 3. The no-argument constructor writes 59 through setMT
 * and ML of 1 through setDL. The byte-array constructor wraps received bytes.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Exercise_BARO_Info extends BandPacket{
    static final byte ML = 1;

    public Exercise_BARO_Info(byte[] packet) {
        super(packet);
    }

    public Exercise_BARO_Info() {
        super(ML);
        setSTX((byte)0xAA);
        setMT((byte)59);
        setDL(ML);
        setETX1((byte)0xA5);
        setETX2((byte)0x5A);
        setETX3((byte)0x7E);
    }

    /**
     * Although ALTITUDE is one byte long, the whole of val is copied. Any byte past the first
     * therefore lands beyond the one byte that ML covers.
     */
    public void setAltitude(byte[] val)  {System.arraycopy(val, 0, mRawPacket, PL.ALTITUDE.getPos(), val.length); }
    public byte[] getAltitude() {return Arrays.copyOfRange(mRawPacket, PL.ALTITUDE.getPos(), PL.ALTITUDE.getPos()+PL.ALTITUDE.getLen());}

    public enum PL {
        ALTITUDE(3,1);

        private final int pos, len;
        PL(int pos, int len) {
            this.pos = pos;
            this.len = len;
        }
        public int getPos() {return pos;}
        public int getLen() {return len;}
    }
}
