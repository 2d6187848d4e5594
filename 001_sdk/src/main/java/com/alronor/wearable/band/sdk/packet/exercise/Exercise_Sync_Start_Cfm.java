/*
 * Wraps a byte array whose fields from index 3 on are located by the PL enum, and each getter or
 * setter reads or writes that fixed offset in the inherited mRawPacket. The no-argument
 * constructor builds a new packet with setMT 0x41, one above the 0x40 used by
 * Exercise_Sync_Start_Req. The array constructor hands an existing array to the superclass without
 * calling any setter.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Exercise_Sync_Start_Cfm extends BandPacket {
    final static byte ML = 0x06;

    public Exercise_Sync_Start_Cfm(byte[] packet) {
        super(packet);
    }

    public Exercise_Sync_Start_Cfm() {
        // ML equals the bytes PL covers: indices 3 through 8 make six, matching 0x06.
        super(ML);

        setSTX((byte) 0xAA);
        setMT((byte) 0x41);
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7E);
    }

    /**
     * Status (1 byte)
     *
     * @return status
     */
    public byte getStatus() {
        return mRawPacket[PL.STATUS.getPos()];
    }

    public void setStatus(byte val) {
        mRawPacket[PL.STATUS.getPos()] = val;
    }

    /**
     *
     * @param val Total Data Length (2 bytes)
     */
    public void setTotalDataLen(byte[] val) {
        // Copies val.length bytes starting at index 4, so a 2-byte array fills indices 4 and 5,
        // while a 3-byte array would also overwrite PACKET_CNT at index 6.
        System.arraycopy(val, 0, mRawPacket, PL.TOTAL_DATA_LEN.getPos(), val.length);
    }

    /**
     *
     * @return Total Data Length (2 bytes)
     */
    public byte[] getTotalDataLen() {
        // Returns a new array over indices 4 and 5 (the copyOfRange end of 6 is exclusive), so
        // editing the result leaves the packet unchanged.
        return Arrays.copyOfRange(mRawPacket, PL.TOTAL_DATA_LEN.getPos(), PL.TOTAL_DATA_LEN.getPos() + PL.TOTAL_DATA_LEN.getLen());
    }

    /**
     *
     *  Packet count (1 byte)
     *
     * @param val Packet Count
     */
    public void setPacketCnt(byte val) {
        mRawPacket[PL.PACKET_CNT.getPos()] = val;
    }

    /**
     *
     *  Packet count (1 byte)
     *
     * @return Packet Count
     */
    public byte getPacketCnt() {
        return mRawPacket[PL.PACKET_CNT.getPos()];
    }

    /**
     * Rest Time (2 bytes)
     *
     * @param val Rest Time
     */
    public void setRestTime(byte[] val) {
        System.arraycopy(val, 0, mRawPacket, PL.REST_TIME.getPos(), val.length);
    }

    /**
     * Rest Time (2 bytes)
     *
     * @return Rest Time
     */
    public byte[] getRestTime() {
        return Arrays.copyOfRange(mRawPacket, PL.REST_TIME.getPos(), PL.REST_TIME.getPos() + PL.REST_TIME.getLen());
    }

    public static enum PL {
        STATUS(3, 1),
        TOTAL_DATA_LEN(4, 2),
        PACKET_CNT(6, 1),
        REST_TIME(7, 2);

        private final int pos;
        private final int len;

        private PL(int pos, int len) {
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
