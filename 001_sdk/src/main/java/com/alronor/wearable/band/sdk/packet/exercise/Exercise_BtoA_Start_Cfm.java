/*
 * Holds a status byte at offset 3, then four two-byte values at offsets 4 through 11, all located
 * through the PL enum. ML of 9 is the total 1 + 4 × 2. The no-argument constructor writes ML
 * through setDL, 49 through setMT and the same STX and ETX bytes as the other exercise packets.
 * The byte-array constructor wraps a received frame. Getters return fresh copies, and setters
 * write straight into mRawPacket.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Exercise_BtoA_Start_Cfm extends BandPacket
{
    static final byte ML = 9;

    public Exercise_BtoA_Start_Cfm(byte[] packet)
    {
        super(packet);
    }

    public Exercise_BtoA_Start_Cfm()
    {
        super(ML);
        setSTX((byte) 0xAA);
        setMT((byte) 49);
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7E);
    }

    public byte getStatus()
    {
        return mRawPacket[PL.STATUS.getPos()];
    }

    public void setStatus(byte val)
    {
        mRawPacket[PL.STATUS.getPos()] = val;
    }

    public void setGoalStep(byte[] val)
    {
        // Copies every byte of val from offset 4 with no length check. A two-byte array fills
        // offsets 4 and 5 only.
        System.arraycopy(val, 0, mRawPacket, PL.GOAL_STEP.getPos(), val.length);
    }

    public byte[] getGoalStep()
    {
        return Arrays.copyOfRange(mRawPacket, PL.GOAL_STEP.getPos(), PL.GOAL_STEP.getPos() + PL.GOAL_STEP.getLen());
    }

    public void setGoalDistance(byte[] val)
    {
        System.arraycopy(val, 0, mRawPacket, PL.GOAL_DISTANCE.getPos(), val.length);
    }

    public byte[] getGoalDistance()
    {
        return Arrays.copyOfRange(mRawPacket, PL.GOAL_DISTANCE.getPos(), PL.GOAL_DISTANCE.getPos() + PL.GOAL_DISTANCE.getLen());
    }

    public void setGoalTime(byte[] val)
    {
        System.arraycopy(val, 0, mRawPacket, PL.GOAL_TIME.getPos(), val.length);
    }

    public byte[] getGoalTime()
    {
        return Arrays.copyOfRange(mRawPacket, PL.GOAL_TIME.getPos(), PL.GOAL_TIME.getPos() + PL.GOAL_TIME.getLen());
    }

    /**
     * Writes the bytes the PL enum labels BASE_ALTITUDE, at offsets 10 and 11, the last two that
     * ML of 9 covers.
     */
    public void setBasePressure(byte[] val)
    {
        System.arraycopy(val, 0, mRawPacket, PL.BASE_ALTITUDE.getPos(), val.length);
    }

    public byte[] getBasePressure()
    {
        return Arrays.copyOfRange(mRawPacket, PL.BASE_ALTITUDE.getPos(), PL.BASE_ALTITUDE.getPos() + PL.BASE_ALTITUDE.getLen());
    }


    public enum PL
    {
        STATUS(3, 1), GOAL_STEP(4, 2), GOAL_DISTANCE(6, 2), GOAL_TIME(8, 2), BASE_ALTITUDE(10, 2);
        private final int pos, len;

        PL(int pos, int len)
        {
            this.pos = pos;
            this.len = len;
        }

        public int getPos()
        {
            return pos;
        }

        public int getLen()
        {
            return len;
        }
    }
}
