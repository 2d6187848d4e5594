/*
 * Builds or reads a frame whose payload starts with a mode byte at offset 3, followed by five
 * two-byte values from offset 4 through 13. Every accessor finds its bytes through the PL enum's
 * position and length, so the enum is the only layout table. ML of 11 is the sum of those lengths,
 * 1 + 5 × 2. The no-argument constructor writes ML through setDL, 52 through setMT and the same
 * STX and ETX bytes as the other exercise packets. The byte-array constructor wraps a received
 * frame instead.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Exercise_AtoB_Start_Req extends BandPacket{
    static final byte ML = 11;

    public Exercise_AtoB_Start_Req(byte[] packet) {
        super(packet);
    }

    public Exercise_AtoB_Start_Req() {
        super(ML);
        setSTX((byte)0xAA);
        setMT((byte)52);
        setDL(ML);
        setETX1((byte)0xA5);
        setETX2((byte)0x5A);
        setETX3((byte)0x7E);
    }

    public void setMode(byte val)  {mRawPacket[PL.MODE.getPos()] = val;}
    public byte getMode()         {return mRawPacket[PL.MODE.getPos()];}

    /**
     * Copies all of val from offset 4 with no length check, so val is expected to be exactly two
     * bytes. A longer array runs into GOAL_DISTANCE, and a null one makes System.arraycopy throw
     * NullPointerException.
     */
    public void setGoalStep(byte[] val) {System.arraycopy(val, 0, mRawPacket, PL.GOAL_STEP.getPos(), val.length); }
    /**
     * Returns a new two-byte array from Arrays.copyOfRange, so changing it leaves the packet
     * unchanged.
     */
    public byte[] getGoalStep() {return Arrays.copyOfRange(mRawPacket, PL.GOAL_STEP.getPos(), PL.GOAL_STEP.getPos()+PL.GOAL_STEP.getLen());}

    public void setGoalDistance(byte[] val)  {System.arraycopy(val, 0, mRawPacket, PL.GOAL_DISTANCE.getPos(), val.length); }
    public byte[] getGoalDistance() {return Arrays.copyOfRange(mRawPacket, PL.GOAL_DISTANCE.getPos(), PL.GOAL_DISTANCE.getPos()+PL.GOAL_DISTANCE.getLen());}

    public void setGoalTime(byte[] val)  {System.arraycopy(val, 0, mRawPacket, PL.GOAL_TIME.getPos(), val.length); }
    public byte[] getGoalTime() {return Arrays.copyOfRange(mRawPacket, PL.GOAL_TIME.getPos(), PL.GOAL_TIME.getPos()+PL.GOAL_TIME.getLen());}

    public void setGoalAltitude(byte[] val)  {System.arraycopy(val, 0, mRawPacket, PL.GOAL_ALTITUDE.getPos(), val.length); }
    public byte[] getGoalAltitude() {return Arrays.copyOfRange(mRawPacket, PL.GOAL_ALTITUDE.getPos(), PL.GOAL_ALTITUDE.getPos()+PL.GOAL_ALTITUDE.getLen());}

    public void setBasePressure(byte[] val)  {System.arraycopy(val, 0, mRawPacket, PL.BASE_ALTITUDE.getPos(), val.length); }
    public byte[] getBasePressure() {return Arrays.copyOfRange(mRawPacket, PL.BASE_ALTITUDE.getPos(), PL.BASE_ALTITUDE.getPos()+PL.BASE_ALTITUDE.getLen());}


    public enum PL {
        MODE(3,1), GOAL_STEP(4,2), GOAL_DISTANCE(6,2), GOAL_TIME(8,2), GOAL_ALTITUDE(10,2), BASE_ALTITUDE(12,2);
        private final int pos, len;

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
