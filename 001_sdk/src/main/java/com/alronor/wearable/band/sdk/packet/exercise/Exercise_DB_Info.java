/*
 * Holds a two-byte time value at offsets 3 and 4, a one-byte HRM at offset 5 and a two-byte
 * altitude at offsets 6 and 7. Together these fill the 5 bytes of ML. The no-argument constructor
 * writes 57 through setMT and the same STX and ETX bytes. The byte-array constructor wraps
 * received bytes.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Exercise_DB_Info extends BandPacket{
    static final byte ML = 5;

    public Exercise_DB_Info(byte[] packet) {
        super(packet);
    }

    public Exercise_DB_Info() {
        super(ML);
        setSTX((byte)0xAA);
        setMT((byte)57);
        setDL(ML);
        setETX1((byte)0xA5);
        setETX2((byte)0x5A);
        setETX3((byte)0x7E);
    }

    public void setTime(byte[] val) {System.arraycopy(val, 0, mRawPacket, PL.TIME.getPos(), val.length); }
    public byte[] getTime() {return Arrays.copyOfRange(mRawPacket, PL.TIME.getPos(), PL.TIME.getPos()+PL.TIME.getLen());}

    /**
     * Returns the raw signed byte, so a stored value over 127 reads back negative unless the
     * caller masks it with 0xFF.
     */
    public byte getHRM() {return mRawPacket[PL.HRM.getPos()];}
    public void setHRM(byte val)  {mRawPacket[PL.HRM.getPos()] = val;}

    public void setAltitude(byte[] val) {System.arraycopy(val, 0, mRawPacket, PL.ALTITUDE.getPos(), val.length); }
    public byte[] getAltitude() {return Arrays.copyOfRange(mRawPacket, PL.ALTITUDE.getPos(), PL.ALTITUDE.getPos()+PL.ALTITUDE.getLen());}

    public enum PL {
        TIME(3,2), HRM(5,1), ALTITUDE(6,2);

        private final int pos, len;
        PL(int pos, int len) {
            this.pos = pos;
            this.len = len;
        }
        public int getPos() {return pos;}
        public int getLen() {return len;}

    }
}
