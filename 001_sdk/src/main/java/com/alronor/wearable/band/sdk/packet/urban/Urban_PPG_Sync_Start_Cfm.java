/*
 * Models a packet under MT 0x25 with STATUS at index 3, a two-byte TOTAL_DATA_LEN at 4–5 and
 * PACKET_CNT at 6. ML 4 equals 1 + 2 + 1, the bytes these fields span. The single-byte fields are
 * read and written in place in mRawPacket, while the two-byte field is copied in and out through
 * separate arrays.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Urban_PPG_Sync_Start_Cfm extends BandPacket {
    static final byte ML = 4;

    public Urban_PPG_Sync_Start_Cfm(byte[] packet) {
        super(packet);
    }
    
    public Urban_PPG_Sync_Start_Cfm() {
        super(ML);
        setSTX((byte) -86);
        setMT((byte) 0x25);
        setDL(ML);
        setETX1((byte) -91);
        setETX2((byte) 90);
        setETX3((byte) 126);
    }

    public byte getStatus() {
        return mRawPacket[PL.STATUS.getPos()];
    }
    
    public void setStatus(byte val) {
        mRawPacket[PL.STATUS.getPos()] = val;
    }
    
    public void setTotalDataLen(byte[] val) {
        // Copies val.length bytes, not the field's 2, so a 3-byte array also overwrites PACKET_CNT
        // at index 6, and a null array throws.
        System.arraycopy(val, 0, mRawPacket, PL.TOTAL_DATA_LEN.getPos(), val.length);
    }
    
    public byte[] getTotalDataLen() {
        // Returns a new 2-byte array, so changing it does not touch mRawPacket.
        return Arrays.copyOfRange(mRawPacket, PL.TOTAL_DATA_LEN.getPos(), PL.TOTAL_DATA_LEN.getPos() + PL.TOTAL_DATA_LEN.getLen());
    }
    
    public void setPacketCnt(byte val) {
        mRawPacket[PL.PACKET_CNT.getPos()] = val;
    }
    
    public byte getPacketCnt() {
        return mRawPacket[PL.PACKET_CNT.getPos()];
    }      
    
    public enum PL {
        STATUS(3,1),
        TOTAL_DATA_LEN(4,2),
        PACKET_CNT(6,1);
        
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
