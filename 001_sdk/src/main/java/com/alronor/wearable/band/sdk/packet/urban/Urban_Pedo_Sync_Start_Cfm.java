/*
 * Packet under MT 33 with STATUS at index 3, a two-byte TOTAL_DATA_LEN at 4–5 and PACKET_CNT at 6.
 * ML 4 is 1 + 2 + 1. It has the same layout and accessors as Urban_PPG_Sync_Start_Cfm, whose MT
 * value is 0x25.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Urban_Pedo_Sync_Start_Cfm extends BandPacket {
    static final byte ML = 4;

    public Urban_Pedo_Sync_Start_Cfm(byte[] packet) {
        super(packet);
    }
    
    public Urban_Pedo_Sync_Start_Cfm() {
        super(ML);
        setSTX((byte) -86);
        setMT((byte) 33);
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
        // Writes val.length bytes from index 4, so a longer array overwrites PACKET_CNT at 6; pass
        // exactly 2 bytes.
        System.arraycopy(val, 0, mRawPacket, PL.TOTAL_DATA_LEN.getPos(), val.length);
    }
    
    public byte[] getTotalDataLen() {
        return Arrays.copyOfRange(mRawPacket, PL.TOTAL_DATA_LEN.getPos(), PL.TOTAL_DATA_LEN.getPos() + PL.TOTAL_DATA_LEN.getLen());
    }
    
    public void setPacketCnt(byte val) {
        mRawPacket[PL.PACKET_CNT.getPos()] = val;
    }
    
    /**
     * Returns the signed byte, so a count of 130 reads as -126 unless masked with 0xFF.
     */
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
