/*
 * Builds or wraps a type 'J' packet whose one-byte payload is a send number at offset 3, read and
 * written in place. Exercise_Sync_Data_Hrm_Cfm uses the next type character, 'K'.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Exercise_Sync_Data_Hrm_Req extends BandPacket{
    static final byte ML = 1;

    public Exercise_Sync_Data_Hrm_Req(byte[] packet) {
        super(packet);
    }
    public Exercise_Sync_Data_Hrm_Req() {
        super(ML);
        setSTX((byte) 0xAA);
        setMT((byte) 'J');
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7e);
    }

    /**
     * This is the only field, and it fills the one-byte payload that ML declares.
     */
    public enum PL {
        SEND_NUM (3, 1);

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

    public byte getSendNum() {
        return mRawPacket[PL.SEND_NUM.getPos()];
    }
    public void setSendNum(byte val) {
        mRawPacket[PL.SEND_NUM.getPos()] = val;
    }
}
