/*
 * Reads and writes four single-byte fields at indices 3 to 6: status, measurement status, a value
 * named HRM and a stress level. The no-argument constructor uses setMT 0x81, one above the 0x80 of
 * Urban_PPG_Start_Req, and ML 0x04 for the four bytes PL covers.
 */
package com.alronor.wearable.band.sdk.packet.measure;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_PPG_Start_Cfm extends BandPacket {
    final static byte ML = 0x04;

    public Urban_PPG_Start_Cfm(byte[] packet) {
        super(packet);
    }

    public Urban_PPG_Start_Cfm() {
        super(ML);

        setSTX((byte) 0xAA);
        setMT((byte) 0x81);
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
     * Measurement status of HRM (1 byte)
     *
     * @return Measurement status of HRM
     */
    public byte getMeasureStatus() {
        return mRawPacket[PL.MEASURE_STATUS.getPos()];
    }


    public void setMeasureStatus(byte val) {
        mRawPacket[PL.MEASURE_STATUS.getPos()] = val;
    }

    /**
     * Heart Rate (1 byte)
     *
     * @return Heart Rate
     */
    public byte getHRM() {
        // Java bytes are signed, so a stored 0x96 returns -106; use (getHRM() & 0xFF) to get 150.
        return mRawPacket[PL.HRM.getPos()];
    }

    public void setHRM(byte val) {
        mRawPacket[PL.HRM.getPos()] = val;
    }

    /**
     * Level of stress (1 byte)
     *
     * @return Level of stress
     */
    public byte getStress() {
        return mRawPacket[PL.STRESS.getPos()];
    }

    public void setStress(byte val) {
        mRawPacket[PL.STRESS.getPos()] = val;
    }

    /**
     * Each entry is one byte, and the positions run 3, 4, 5, 6 with no gap, so inserting a field
     * means moving every later position and raising ML.
     */
    public static enum PL {
        STATUS(3, 1),
        MEASURE_STATUS(4, 1),
        HRM(5, 1),
        STRESS(6, 1);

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
