/*
 * Longer form of the MT 33 packet. ML grows from 4 to 9: STATUS, TOTAL_DATA_LEN and PACKET_CNT
 * keep indices 3 to 6, and five single-byte end-time fields take indices 7 to 11, so 1 + 2 + 1 + 5
 * = 9. Setters exist only for the first three fields. The end-time bytes can be read but not
 * written through this class.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Urban_Pedo_Sync_Start_Cfm_250 extends BandPacket {
    static final byte ML = 9;

    public Urban_Pedo_Sync_Start_Cfm_250(byte[] packet) {
        super(packet);
    }
    
    public Urban_Pedo_Sync_Start_Cfm_250() {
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
        // Copies val.length bytes from index 4, so an array longer than 2 also overwrites
        // PACKET_CNT at index 6.
        System.arraycopy(val, 0, mRawPacket, PL.TOTAL_DATA_LEN.getPos(), val.length);
    }
    
    public byte[] getTotalDataLen() {
        return Arrays.copyOfRange(mRawPacket, PL.TOTAL_DATA_LEN.getPos(), PL.TOTAL_DATA_LEN.getPos() + PL.TOTAL_DATA_LEN.getLen());
    }
    
    public byte getEndYearTime(){
        return mRawPacket[PL.END_YEAR_TIME.getPos()];
    }
    
    public byte getEndMonthTime(){
        return mRawPacket[PL.END_MONTH_TIME.getPos()];
    }
    
    public byte getEndDayTime(){
        return mRawPacket[PL.END_DAY_TIME.getPos()];        
    }

    public byte getEndHourTime(){
        return mRawPacket[PL.END_HOUR_TIME.getPos()];
    }

    /**
     * Reads END_MUNITE_TIME, the constant that holds index 11.
     */
    public byte getEndMinuteTime(){
        return mRawPacket[PL.END_MUNITE_TIME.getPos()];        
    }    
    
    public void setPacketCnt(byte val) {
        mRawPacket[PL.PACKET_CNT.getPos()] = val;
    }
    
    public byte getPacketCnt() {
        return mRawPacket[PL.PACKET_CNT.getPos()];
    }      
    
    /**
     * Declaration order follows byte order, but the accessors use only each constant's pos and
     * len.
     */
    public enum PL {
        STATUS(3,1),
        TOTAL_DATA_LEN(4,2),
        PACKET_CNT(6,1),
        END_YEAR_TIME(7,1),
        END_MONTH_TIME(8,1),
        END_DAY_TIME(9,1),
        END_HOUR_TIME(10,1),
        END_MUNITE_TIME(11,1);        
        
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
