/*
 * Reads and writes a status byte, a measurement-status byte and two 1-byte values named SYS and
 * DIA at fixed PL offsets in mRawPacket. The no-argument constructor uses setMT 0xE5, one above
 * the 0xE4 of Urban_BP_Req, and ML 0x05 for the five bytes PL spans from index 3 to 7.
 */
package com.alronor.wearable.band.sdk.packet.measure;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_BP_Cfm extends BandPacket {
    final static byte ML = 0x05;

    public Urban_BP_Cfm(byte[] packet) {
        super(packet);
    }

    public Urban_BP_Cfm() {
        super(ML);

        setSTX((byte) 0xAA);
        setMT((byte) 0xE5);
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7E);
    }

    /**
     * Status (1 byte)
     *
     * @return Status
     */
    public byte getStatus() {
        return mRawPacket[PL.STATUS.getPos()];
    }

    public void setStatus(byte val) {
        mRawPacket[PL.STATUS.getPos()] = val;
    }

    /**
     * Measurement status of BP (1 Byte)
     *
     * @return Measurement status of BP
     */
    public byte getMeasureStatus() {
        return mRawPacket[PL.MEASURE_STATUS.getPos()];
    }

    public void setMeasureStatus(byte val) {
        mRawPacket[PL.MEASURE_STATUS.getPos()] = val;
    }

    /**
     * get value of "SYS"
     *
     * @return Systolic
     */
    public byte getSYS() {
        // The byte is signed, so a stored 0xB4 comes back as -76, and (b & 0xFF) recovers 180.
        return mRawPacket[PL.SYS.getPos()];
    }

    public void setSYS(byte val) {
        mRawPacket[PL.SYS.getPos()] = val;
    }

    /**
     * get value of "DIA"
     *
     * @return Diastolic
     */
    public byte getDIA() {
        return mRawPacket[PL.DIA.getPos()];
    }

    public void setDIA(byte val) {
        mRawPacket[PL.DIA.getPos()] = val;
    }

    /**
     * SUB_MSG fills index 4 between STATUS and MEASURE_STATUS, which is why MEASURE_STATUS sits at
     * 5; in Urban_Detect_CFM the same name is at index 3, with STATUS after it.
     */
    public static enum PL {
        STATUS(3, 1),
        SUB_MSG(4, 1),
        MEASURE_STATUS(5, 1),
        SYS(6, 1),
        DIA(7, 1);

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
