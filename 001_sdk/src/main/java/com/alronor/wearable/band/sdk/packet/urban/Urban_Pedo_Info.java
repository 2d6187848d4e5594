/*
 * Carries step, distance and calorie values as three two-byte fields under MT 16, at indices 3–4,
 * 5–6 and 7–8. ML 6 is their combined size. Each setter copies a caller array into mRawPacket at
 * the field's position. Each getter returns a new array of the field's length.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Urban_Pedo_Info extends BandPacket {
    static final byte ML = 6;

    public Urban_Pedo_Info(byte[] packet) {
        super(packet);
    }
    
    public Urban_Pedo_Info() {
        super(ML);
        setSTX((byte) -86);
        setMT((byte) 16);
        setDL(ML);
        setETX1((byte) -91);
        setETX2((byte) 90);
        setETX3((byte) 126);
    }
    
    public void setStep(byte[] val) {
        System.arraycopy(val, 0, mRawPacket, PL.STEP.getPos(), val.length);
    }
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
        // The copy length is val.length, as in the other setters, so a 1-byte array changes index
        // 7 and leaves index 8 as it was.
        System.arraycopy(val, 0, mRawPacket, PL.CALORIES.getPos(), val.length);
    }
    public byte[] getCalories() {
        // Returns indices 7 and 8 as a new array; copyOfRange pads with zeros if mRawPacket is
        // shorter.
        return Arrays.copyOfRange(mRawPacket, PL.CALORIES.getPos(), PL.CALORIES.getPos() + PL.CALORIES.getLen());
    }
    
    public enum PL {
        STEP(3,2),
        DISTANCE(5,2),
        CALORIES(7,2);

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
}
