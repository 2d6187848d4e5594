/*
 * Wraps a type '=' packet that reports an exercise summary: a status byte followed by six two-byte
 * fields for step, distance, calories, speed, time and altitude. The no-arg constructor frames an
 * outgoing packet, and the byte[] constructor wraps received bytes. Status is read and written in
 * place. Each two-byte field is set by copying a caller's array into mRawPacket and is read back
 * as a fresh copy.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Exercise_Sync_Cfm extends BandPacket{
    static final byte ML = 13;

    public Exercise_Sync_Cfm(byte[] packet) {
        super(packet);
    }
    public Exercise_Sync_Cfm() {
        super(ML);
        setSTX((byte) 0xAA);
        setMT((byte) '=');
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7e);
    }

    /**
     * Fields run contiguously from offset 3 through 15. One status byte plus six two-byte fields
     * gives 13, which matches ML, so adding a field would also require a larger ML.
     */
    public enum PL {
        STATUS (3, 1),
        STEP (4, 2),
        DISTANCE (6, 2),
        CALORIES (8, 2),
        SPEED (10, 2),
        TIME (12, 2),
        ALTITUDE (14, 2);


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

    public byte getStatus() {
        return mRawPacket[PL.STATUS.getPos()];
    }
    public void setStatus(byte val) {
        mRawPacket[PL.STATUS.getPos()] = val;
    }
    /**
     * Each byte[] setter copies val.length bytes, so it expects exactly getLen() bytes. For
     * example, setStep with two bytes fills offsets 4 and 5 and leaves distance, at offset 6,
     * untouched.
     */
    public void setStep(byte[] val) {
        System.arraycopy(val, 0, mRawPacket, PL.STEP.getPos(), val.length);
    }
    /**
     * Each getter returns a copy of getLen() bytes through Arrays.copyOfRange. For step, that is
     * offsets 4 up to 6, with 6 excluded.
     */
    public byte[] getStep() {
        return Arrays.copyOfRange(mRawPacket, PL.STEP.getPos(), PL.STEP.getPos() + PL.STEP.getLen());
    }
    public void setDistance(byte[] val) {
        System.arraycopy(val, 0, mRawPacket, PL.DISTANCE.getPos(), val.length);
    }
    public byte[] getDistance() {
        return Arrays.copyOfRange(mRawPacket, PL.DISTANCE.getPos(), PL.DISTANCE.getPos() + PL.DISTANCE.getLen());
    }
    public void setCalories(byte[] val) {
        System.arraycopy(val, 0, mRawPacket, PL.CALORIES.getPos(), val.length);
    }
    public byte[] getCalories() {
        return Arrays.copyOfRange(mRawPacket, PL.CALORIES.getPos(), PL.CALORIES.getPos() + PL.CALORIES.getLen());
    }
    public void setSpeed(byte[] val) {
        System.arraycopy(val, 0, mRawPacket, PL.SPEED.getPos(), val.length);
    }
    public byte[] getSpeed() {
        return Arrays.copyOfRange(mRawPacket, PL.SPEED.getPos(), PL.SPEED.getPos() + PL.SPEED.getLen());
    }
    public void setTime(byte[] val) {
        System.arraycopy(val, 0, mRawPacket, PL.TIME.getPos(), val.length);
    }
    public byte[] getTime() {
        return Arrays.copyOfRange(mRawPacket, PL.TIME.getPos(), PL.TIME.getPos() + PL.TIME.getLen());
    }
    public void setAltitude(byte[] val) {
        System.arraycopy(val, 0, mRawPacket, PL.ALTITUDE.getPos(), val.length);
    }
    public byte[] getAltitude() {
        return Arrays.copyOfRange(mRawPacket, PL.ALTITUDE.getPos(), PL.ALTITUDE.getPos() + PL.ALTITUDE.getLen());
    }
}
