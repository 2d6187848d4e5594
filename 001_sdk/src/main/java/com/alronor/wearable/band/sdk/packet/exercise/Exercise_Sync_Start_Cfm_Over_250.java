/*
 * Uses the same layout approach and the same setMT value 0x41 as Exercise_Sync_Start_Cfm, but with
 * a longer field list. After the status and interval bytes come a 2-byte total length and a 1-byte
 * count for each of three groups (info, HRM and altitude), then the rest time. Every accessor
 * reads or writes mRawPacket at the offset PL gives: single-byte fields directly, and 2-byte
 * fields by array copy.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Exercise_Sync_Start_Cfm_Over_250 extends BandPacket {
    final static byte ML = 0x0D;

    public Exercise_Sync_Start_Cfm_Over_250(byte[] packet) {
        super(packet);
    }

    public Exercise_Sync_Start_Cfm_Over_250() {
        // ML 0x0D is thirteen, the bytes PL spans from index 3 through 15, so adding a field to PL
        // means raising ML to keep the two equal.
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

    public byte getInterval() {
        // Returns the signed Java byte, so a stored 0xF0 reads as -16; mask with 0xFF to get the 0
        // to 255 value.
        return mRawPacket[PL.INTERVAL.getPos()];
    }

    public void setInterval(byte val) {
        mRawPacket[PL.INTERVAL.getPos()] = val;
    }

    /**
     *
     * @param val Total Data Length of INFO DATA (2 bytes)
     */
    public void setInfoTotalDataLen(byte[] val) {
        // Writes val.length bytes from index 5, so a 2-byte array fills indices 5 and 6, while
        // anything longer spills into INFO_PACKET_COUNT at index 7 and beyond.
        System.arraycopy(val, 0, mRawPacket, PL.INFO_TOTAL_DATA_LEN.getPos(), val.length);
    }

    /**
     *
     * @return Total Data Length Of INFO DATA (2 bytes)
     */
    public byte[] getInfoTotalDataLen() {
        return Arrays.copyOfRange(mRawPacket, PL.INFO_TOTAL_DATA_LEN.getPos(), PL.INFO_TOTAL_DATA_LEN.getPos() + PL.INFO_TOTAL_DATA_LEN.getLen());
    }

    public void setInfoPacketCnt(byte val) {
        mRawPacket[PL.INFO_PACKET_COUNT.getPos()] = val;
    }

    public byte getInfoPacketCnt() {
        return mRawPacket[PL.INFO_PACKET_COUNT.getPos()];
    }

    /**
     *
     * @param val Total Data Length of HRM DATA (2 bytes)
     */
    public void setHrmTotalDataLen(byte[] val) {
        // Copies from index 8 in the same way, so any bytes beyond two overwrite HRM_PACKET_CNT at
        // index 10.
        System.arraycopy(val, 0, mRawPacket, PL.HRM_TOTAL_DATA_LEN.getPos(), val.length);
    }

    /**
     *
     * @return Total Data Length of HRM DATA (2 bytes)
     */
    public byte[] getHrmTotalDataLen() {
        return Arrays.copyOfRange(mRawPacket, PL.HRM_TOTAL_DATA_LEN.getPos(), PL.HRM_TOTAL_DATA_LEN.getPos() + PL.HRM_TOTAL_DATA_LEN.getLen());
    }

    public void setHrmPacketCnt(byte val) {
        mRawPacket[PL.HRM_PACKET_CNT.getPos()] = val;
    }

    public byte getHrmPacketCnt() {
        return mRawPacket[PL.HRM_PACKET_CNT.getPos()];
    }

    public void setAltitudeTotalDataLen(byte[] val) {
        // A 2-byte array fills indices 11 and 12; a null val throws NullPointerException at
        // val.length before anything is written.
        System.arraycopy(val, 0, mRawPacket, PL.ALTITUDE_TOTAL_DATA_LEN.getPos(), val.length);
    }

    public byte[] getAltitudeTotalDataLen() {
        return Arrays.copyOfRange(mRawPacket, PL.ALTITUDE_TOTAL_DATA_LEN.getPos(), PL.ALTITUDE_TOTAL_DATA_LEN.getPos() + PL.ALTITUDE_TOTAL_DATA_LEN.getLen());
    }

    public void setAltitudePacketCnt(byte val) {
        mRawPacket[PL.ALTITUDE_PACKET_CNT.getPos()] = val;
    }

    public byte getAltitudePacketCnt() {
        return mRawPacket[PL.ALTITUDE_PACKET_CNT.getPos()];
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
        // Copies indices 14 and 15, the last two bytes PL describes, into a new array.
        return Arrays.copyOfRange(mRawPacket, PL.REST_TIME.getPos(), PL.REST_TIME.getPos() + PL.REST_TIME.getLen());
    }

    /**
     * Offsets are contiguous, with each entry starting where the previous one ends (for example,
     * INFO_TOTAL_DATA_LEN at 5 plus 2 gives INFO_PACKET_COUNT at 7). Changing one length therefore
     * means moving every later position by hand.
     */
    public static enum PL {
        STATUS(3, 1),
        INTERVAL(4, 1),
        INFO_TOTAL_DATA_LEN(5, 2),
        INFO_PACKET_COUNT(7, 1),
        HRM_TOTAL_DATA_LEN(8, 2),
        HRM_PACKET_CNT(10, 1),
        ALTITUDE_TOTAL_DATA_LEN(11, 2),
        ALTITUDE_PACKET_CNT(13, 1),
        REST_TIME(14, 2);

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
