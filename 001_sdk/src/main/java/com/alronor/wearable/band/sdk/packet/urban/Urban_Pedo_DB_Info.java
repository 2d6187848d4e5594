/*
 * Holds three two-byte values under MT 17: STEP at indices 3–4, DISTANCE at 5–6 and CALORIES at
 * 7–8. ML 6 matches their 2 + 2 + 2 bytes. Setters copy caller arrays into mRawPacket, and getters
 * return new arrays of each field's fixed length. The layout is the same as Urban_Pedo_Info; only
 * the MT value differs.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Urban_Pedo_DB_Info extends BandPacket {
    static final byte ML = 6;

    public Urban_Pedo_DB_Info(byte[] packet) {
        super(packet);
    }
    
    public Urban_Pedo_DB_Info() {
        super(ML);
        setSTX((byte) -86);
        setMT((byte) 17);
        setDL(ML);
        setETX1((byte) -91);
        setETX2((byte) 90);
        setETX3((byte) 126);
    }

    public void setStep(byte[] val) {
        // Writes val.length bytes starting at index 3, so a 4-byte array also fills DISTANCE; pass
        // exactly 2 bytes.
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
        System.arraycopy(val, 0, mRawPacket, PL.CALORIES.getPos(), val.length);
    }
    public byte[] getCalories() {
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
