/*
 * Wraps a type 'K' packet holding a one-byte send number at offset 3 and a twelve-byte data block
 * at offsets 4 to 15, which together fill the 13-byte payload that ML declares.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Exercise_Sync_Data_Hrm_Cfm extends BandPacket{
    static final byte ML = 13;

    public Exercise_Sync_Data_Hrm_Cfm(byte[] packet) {
        super(packet);
    }
    public Exercise_Sync_Data_Hrm_Cfm() {
        super(ML);
        setSTX((byte) 0xAA);
        setMT((byte) 'K');
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7e);
    }

    public enum PL {
        SEND_NUM (3, 1),
        DATA (4, 12);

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
    /**
     * Writes val into the data field in place, starting at offset 4. A shorter array leaves the
     * remaining data bytes unchanged, so val should hold at most 12 bytes.
     */
    public void setData(byte[] val) {
        System.arraycopy(val, 0, mRawPacket, PL.DATA.getPos(), val.length);
    }
    public byte[] getData() {
        return Arrays.copyOfRange(mRawPacket, PL.DATA.getPos(), PL.DATA.getPos() + PL.DATA.getLen());
    }

}
