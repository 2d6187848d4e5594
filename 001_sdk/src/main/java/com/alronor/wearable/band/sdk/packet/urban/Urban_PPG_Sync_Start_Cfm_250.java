/*
 * Reads the longer MT 0x25 packet. ML is 9 rather than 4, and the first three fields keep the
 * Urban_PPG_Sync_Start_Cfm positions. Five single-byte end-time fields follow at indices 7 to 11,
 * so 1 + 2 + 1 + 5 = 9. The class has getters only, so field values come from the array passed to
 * the byte[] constructor or from code outside this class.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Urban_PPG_Sync_Start_Cfm_250  extends BandPacket {
    static final byte ML = 9;

    public Urban_PPG_Sync_Start_Cfm_250(byte[] packet) {
        super(packet);
    }
    
    public Urban_PPG_Sync_Start_Cfm_250() {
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
    
    /**
     * Each end-time getter returns a raw signed byte with no range check or calendar conversion,
     * so the caller must interpret the value.
     */
    public byte getEndYearTime() {
        return mRawPacket[PL.END_YEAR_TIME.getPos()];
    }
    
    public byte getEndMonthTime() {
        return mRawPacket[PL.END_MONTH_TIME.getPos()];
    }

    public byte getEndDayTime() {
        return mRawPacket[PL.END_DAY_TIME.getPos()];
    }
    
    public byte getEndHourTime() {
        return mRawPacket[PL.END_HOUR_TIME.getPos()];
    }

    public byte getEndMinuteTime() {
        return mRawPacket[PL.END_MINUTE_TIME.getPos()];
    }
    
    public byte[] getTotalDataLen() {
        // Returns indices 4 and 5 as a new array.
        return Arrays.copyOfRange(mRawPacket, PL.TOTAL_DATA_LEN.getPos(), PL.TOTAL_DATA_LEN.getPos() + PL.TOTAL_DATA_LEN.getLen());
    }
    
    public byte getPacketCnt() {
        return mRawPacket[PL.PACKET_CNT.getPos()];
    }      
    
    public enum PL {
        STATUS(3,1),
        TOTAL_DATA_LEN(4,2),
        
        PACKET_CNT(6,1),
        
        END_YEAR_TIME(7,1),
        END_MONTH_TIME(8,1),
        END_DAY_TIME(9,1),
        END_HOUR_TIME(10,1),
        END_MINUTE_TIME(11,1);
        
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
