/*
 * Uses the same six two-byte fields at the same offsets, 3 through 14, as the frame that writes
 * 50. The no-argument constructor writes 56 through setMT instead, along with ML of 12 and the
 * same STX and ETX bytes. Each getter returns a new array from Arrays.copyOfRange, and each setter
 * copies its whole argument into mRawPacket. The PL enum alone therefore decides where a value
 * lands.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Exercise_Info extends BandPacket {
    static final byte ML = 12;

    public Exercise_Info(byte[] packet) {
        super(packet);
    }

    public Exercise_Info() {
        super(ML);
        setSTX((byte)0xAA);
        setMT((byte)56);
        setDL(ML);
        setETX1((byte)0xA5);
        setETX2((byte)0x5A);
        setETX3((byte)0x7E);
    }

    /**
     * A val longer than two bytes spills into DISTANCE at offset 5. A null val makes
     * System.arraycopy throw NullPointerException.
     */
    public void setStep(byte[] val) {System.arraycopy(val, 0, mRawPacket, PL.STEP.getPos(), val.length); }
    public byte[] getStep() {return Arrays.copyOfRange(mRawPacket, PL.STEP.getPos(), PL.STEP.getPos()+PL.STEP.getLen());}

    public void setDistance(byte[] val) {System.arraycopy(val, 0, mRawPacket, PL.DISTANCE.getPos(), val.length); }
    public byte[] getDistance() {return Arrays.copyOfRange(mRawPacket, PL.DISTANCE.getPos(), PL.DISTANCE.getPos()+PL.DISTANCE.getLen());}

    public void setCalories(byte[] val) {System.arraycopy(val, 0, mRawPacket, PL.CALORIES.getPos(), val.length); }
    public byte[] getCalories() {return Arrays.copyOfRange(mRawPacket, PL.CALORIES.getPos(), PL.CALORIES.getPos()+PL.CALORIES.getLen());}

    public void setSpeed(byte[] val) {System.arraycopy(val, 0, mRawPacket, PL.SPEED.getPos(), val.length); }
    public byte[] getSpeed() {return Arrays.copyOfRange(mRawPacket, PL.SPEED.getPos(), PL.SPEED.getPos()+PL.SPEED.getLen());}

    public void setTime(byte[] val) {System.arraycopy(val, 0, mRawPacket, PL.TIME.getPos(), val.length); }
    public byte[] getTime() {return Arrays.copyOfRange(mRawPacket, PL.TIME.getPos(), PL.TIME.getPos()+PL.TIME.getLen());}

    public void setAltitude(byte[] val)  {System.arraycopy(val, 0, mRawPacket, PL.ALTITUDE.getPos(), val.length); }
    /**
     * Reads offsets 13 and 14, the last bytes that ML of 12 covers starting from offset 3.
     */
    public byte[] getAltitude() {return Arrays.copyOfRange(mRawPacket, PL.ALTITUDE.getPos(), PL.ALTITUDE.getPos()+PL.ALTITUDE.getLen());}

    public enum PL {
        /**
         * Changing a length here also requires changing ML, which is 12 because the six lengths
         * add up to 12.
         */
        STEP(3,2), DISTANCE(5,2), CALORIES(7,2), SPEED(9,2), TIME(11,2), ALTITUDE(13,2);

        private final int pos, len;
        PL(int pos, int len) {
            this.pos = pos;
            this.len = len;
        }
        public int getPos() {return pos;}
        public int getLen() {return len;}

    }
}
