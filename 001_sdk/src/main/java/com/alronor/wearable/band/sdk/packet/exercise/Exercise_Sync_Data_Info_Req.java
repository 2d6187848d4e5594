/*
 * Builds or wraps a type 'H' packet that carries only a one-byte send number at offset 3 (ML is
 * 1). The send-number accessors act on mRawPacket directly, so a value set before sending is the
 * value in the packet bytes.
 */
package com.alronor.wearable.band.sdk.packet.exercise;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Exercise_Sync_Data_Info_Req extends BandPacket{
    static final byte ML = 1;

    public Exercise_Sync_Data_Info_Req(byte[] packet) {
        super(packet);
    }
    public Exercise_Sync_Data_Info_Req() {
        super(ML);
        setSTX((byte) 0xAA);
        setMT((byte) 'H');
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7e);
    }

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
