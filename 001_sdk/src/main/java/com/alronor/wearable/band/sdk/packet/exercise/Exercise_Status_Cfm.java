/*
 * Wraps a type '?' packet whose three-byte payload is a status byte, an exercise-mode byte and an
 * exercise-status byte at offsets 3, 4 and 5. Each accessor reads or writes one byte of mRawPacket
 * in place, so a received packet can be inspected, and a built one filled, without copying.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Exercise_Status_Cfm extends BandPacket{
    static final byte ML = 3;

    public Exercise_Status_Cfm(byte[] packet) {
        super(packet);
    }
    public Exercise_Status_Cfm() {
        super(ML);
        setSTX((byte) 0xAA);
        setMT((byte) '?');
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7e);
    }

    /**
     * The three fields are one byte each and adjacent, so together they fill the payload length ML
     * of 3.
     */
    public enum PL {
        STATUS (3, 1),
        EXERCISE_MODE (4, 1),
        EXERCISE_STATUS (5, 1);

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
    public byte getExerciseMode() {
        return mRawPacket[PL.EXERCISE_MODE.getPos()];
    }
    public void setExerciseMode(byte val) {
        mRawPacket[PL.EXERCISE_MODE.getPos()] = val;
    }
    public byte getExerciseStatus() {
        return mRawPacket[PL.EXERCISE_STATUS.getPos()];
    }
    public void setExerciseStatus(byte val) {
        mRawPacket[PL.EXERCISE_STATUS.getPos()] = val;
    }

}
