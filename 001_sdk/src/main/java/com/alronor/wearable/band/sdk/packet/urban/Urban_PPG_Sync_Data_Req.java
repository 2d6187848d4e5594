/*
 * Builds or wraps a packet whose one payload field, SEND_NUM, sits at raw index 3. The no-argument
 * constructor sets MT 38 and the fixed STX and ETX1–ETX3 values. The byte[] constructor passes an
 * existing array straight to BandPacket.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_PPG_Sync_Data_Req extends BandPacket {
    static final byte ML = 1;

    public Urban_PPG_Sync_Data_Req(byte[] packet) {
        super(packet);
    }
    
    public Urban_PPG_Sync_Data_Req() {
        super(ML);
        setSTX((byte) -86);
        setMT((byte) 38);
        setDL(ML);
        setETX1((byte) -91);
        setETX2((byte) 90);
        setETX3((byte) 126);
    }
    
    /**
     * Returns the signed byte at index 3, so a stored 200 reads back as -56; mask with 0xFF to get
     * 0–255.
     */
    public byte getSendNum() {
        return mRawPacket[PL.SEND_NUM.getPos()];
    }

    public void setSendNum(byte val) {
        mRawPacket[PL.SEND_NUM.getPos()] = val;
    }    
    
    public enum PL {
        SEND_NUM(3,1);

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
