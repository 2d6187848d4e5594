/*
 * Request frame carrying an eight-byte block at offsets 3 to 10 under MT 80; its ML of 8 equals
 * the length of that block.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class RTC_Req extends BandPacket {
    static final byte ML = 8;

    public enum PL {
        RCT(3, 8);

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

    public RTC_Req(byte[] packet) {
        super(packet);
    }

    public RTC_Req() {
        super(ML);
        setSTX((byte) -86);
        setMT((byte) 80);
        setDL(ML);
        setETX1((byte) -91);
        setETX2((byte) 90);
        setETX3((byte) 126);
    }

    /**
     * Copies rtc.length bytes starting at offset 3 without checking them against the 8-byte field.
     * A shorter array leaves the rest of the block as it was, and a null array throws
     * NullPointerException.
     */
    public void setRtc(byte[] rtc) {
        System.arraycopy(rtc, 0, mRawPacket, PL.RCT.getPos(), rtc.length);
    }

    /**
     * Returns a new 8-byte array copied from offsets 3 to 10, so changing it does not alter the
     * packet.
     */
    public byte[] getRtc() {
        return Arrays.copyOfRange(mRawPacket, PL.RCT.getPos(),
                PL.RCT.getPos() + PL.RCT.getLen());
    }
}
