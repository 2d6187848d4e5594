/*
 * Carries one status byte at offset 3, read and written through getStatus and setStatus. The
 * no-argument constructor prepares an outgoing frame with ML of 1, 51 through setMT and the same
 * STX and ETX bytes. The byte-array constructor wraps received bytes.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Exercise_BtoA_Stop_Cfm extends BandPacket
{
    static final byte ML = 1;

    public Exercise_BtoA_Stop_Cfm(byte[] packet)
    {
        super(packet);
    }

    public Exercise_BtoA_Stop_Cfm()
    {
        super(ML);
        setSTX((byte) 0xAA);
        setMT((byte) 51);
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7E);
    }

    public byte getStatus()
    {
        // Returns the raw signed byte, so a stored value above 127 comes back negative.
        return mRawPacket[PL.STATUS.getPos()];
    }

    public void setStatus(byte val)
    {
        mRawPacket[PL.STATUS.getPos()] = val;
    }


    public enum PL
    {
        STATUS(3, 1);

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
