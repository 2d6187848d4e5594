/*
 * Request frame carrying a single byte at offset 3 under MT 104, with ML of 1 written as its data
 * length.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class OLED_Display_Req extends BandPacket {
    static final byte ML = 1;

    public enum PL {
        STATUS(3, 1);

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

    public OLED_Display_Req(byte[] packet) {
        super(packet);
    }

    /**
     * Stamps the STX, MT, DL and three ETX bytes here, so a frame built this way leaves only the
     * payload byte to be filled by setStatus.
     */
    public OLED_Display_Req() {
        super(ML);
        setSTX((byte) -86);
        setMT((byte) 104);
        setDL(ML);
        setETX1((byte) -91);
        setETX2((byte) 90);
        setETX3((byte) 126);
    }

    public byte getStatus() { return (mRawPacket[PL.STATUS.getPos()]); }
    public void setStatus(byte val) {
        mRawPacket[PL.STATUS.getPos()] = val;
    }
}
