/*
 * Wraps a type 'D' packet whose five-byte payload holds a two-byte step field, a one-byte HRM
 * field and a two-byte altitude field, laid out back to back from offset 3 as PL lists them.
 * Multi-byte fields move as raw byte arrays, and no byte order is applied here.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Exercise_RealTime_Info extends BandPacket{
    static final byte ML = 5;

    public Exercise_RealTime_Info(byte[] packet) {
        super(packet);
    }
    public Exercise_RealTime_Info() {
        super(ML);
        setSTX((byte) 0xAA);
        setMT((byte) 'D');
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7e);
    }

    public enum PL {
        STEP(3, 2),
        HRM (5, 1),
        ALTITUDE (6, 2);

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
     * Copies val.length bytes starting at offset 3, so callers should pass exactly two bytes; a
     * longer array would reach the HRM byte at offset 5.
     */
    public void setStep(byte[] val) {
        System.arraycopy(val, 0, mRawPacket, PL.STEP.getPos(), val.length);
    }
    /**
     * Returns a new two-byte array holding offsets 3 and 4, so changing it does not alter the
     * packet.
     */
    public byte[] getStep() {
        return Arrays.copyOfRange(mRawPacket, PL.STEP.getPos(), PL.STEP.getPos() + PL.STEP.getLen());
    }
    public byte getHRM() {
        return mRawPacket[PL.HRM.getPos()];
    }
    public void setHRM(byte val) {
        mRawPacket[PL.HRM.getPos()] = val;
    }
    public void setAltitude(byte[] val) {
        System.arraycopy(val, 0, mRawPacket, PL.ALTITUDE.getPos(), val.length);
    }
    public byte[] getAltitude() {
        return Arrays.copyOfRange(mRawPacket, PL.ALTITUDE.getPos(), PL.ALTITUDE.getPos() + PL.ALTITUDE.getLen());
    }

}
