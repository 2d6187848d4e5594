/*
 * Packet under MT 43 laid out like Urban_Pedo_Sync_Data_Cfm: a one-byte SEND_NUM at index 3, then
 * a 12-byte DATA block at indices 4–15, so ML 13 = 1 + 12. SEND_NUM is accessed in place, while
 * DATA is copied in and out.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Urban_Sleep_Sync_Data_Cfm extends BandPacket {
    static final byte ML = 13;
    
    public Urban_Sleep_Sync_Data_Cfm(byte[] packet) {
        super(packet);
    }
    
    public Urban_Sleep_Sync_Data_Cfm() {
        super(ML);
        setSTX((byte) -86);
        setMT((byte) 43);
        setDL(ML);
        setETX1((byte) -91);
        setETX2((byte) 90);
        setETX3((byte) 126);
    }
    
    public byte getSendNum() {
        return mRawPacket[PL.SEND_NUM.getPos()];
    }

    public void setSendNum(byte val) {
        mRawPacket[PL.SEND_NUM.getPos()] = val;
    }    
    public void setData(byte[] val) {
        // Copies val.length bytes starting at index 4, so a shorter array leaves the rest of DATA
        // unchanged.
        System.arraycopy(val, 0, mRawPacket, PL.DATA.getPos(), val.length);
    }
    
    public byte[] getData() {
        // Returns all 12 DATA bytes as a new array, however many setData wrote.
        return Arrays.copyOfRange(mRawPacket, PL.DATA.getPos(), PL.DATA.getPos() + PL.DATA.getLen());
    }
    

    public enum PL {
        SEND_NUM(3,1),
        DATA(4,12);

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
}
