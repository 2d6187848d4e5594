/*
 * Reads or builds the 7-byte real-time exercise frame of type 'D' (0x44), which holds time, step,
 * heart rate and altitude but no calorie field. The byte-array getters return copies and leave
 * byte order to the caller. In the tests, the payload 0x01, 0x2C, 0x01, 0x41, 90, 0, 10 reaches
 * the listener as step 321, calorie 0 and time 300, because time comes before step in this layout.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

/**
 * Same type 'D' as Exercise_RealTime_Info but with a 7-byte payload. A 2-byte TIME comes first and
 * shifts every other field by 2.
 */
public class Exercise_RealTime_Info_Over_250 extends BandPacket{
    static final byte ML = 7;

    /**
     * Of the header values set in the constructors, this length is the only one that differs
     * between the two 'D' layouts.
     */
    public static byte getDataLength() {
        return ML;
    }

    public Exercise_RealTime_Info_Over_250(byte[] packet) {
        super(packet);
    }
    public Exercise_RealTime_Info_Over_250() {
        super(ML);
        setSTX((byte) 0xAA);
        setMT((byte) 'D');
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7e);
    }

    public enum PL {
        /**
         * Offsets count from STX, so payload byte 0 is frame index 3: TIME covers 3 and 4, and
         * ALTITUDE ends at 9, the last of the 7 payload bytes.
         */
        TIME(3, 2),
        STEP(5, 2),
        HRM (7, 1),
        ALTITUDE (8, 2);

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
     * The copy length comes from val, so anything but 2 bytes spills into STEP or leaves old bytes
     * behind.
     */
    public void setTime(byte[] val) {
        System.arraycopy(val, 0, mRawPacket, PL.TIME.getPos(), val.length);
    }
    public byte[] getTime() {
        return Arrays.copyOfRange(mRawPacket, PL.TIME.getPos(), PL.TIME.getPos() + PL.TIME.getLen());
    }

    public void setStep(byte[] val) {
        System.arraycopy(val, 0, mRawPacket, PL.STEP.getPos(), val.length);
    }
    public byte[] getStep() {
        return Arrays.copyOfRange(mRawPacket, PL.STEP.getPos(), PL.STEP.getPos() + PL.STEP.getLen());
    }
    /**
     * A signed byte; a heart rate above 127 reads negative unless it is masked with 0xFF.
     */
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
