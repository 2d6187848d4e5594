/*
 * Request frame carrying one time-format byte at offset 3 under MT 108, with a one-byte data
 * length.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class TimeFormat_Req extends BandPacket {
    static final byte ML = 1;

    public enum PL {
        TIME_FORMAT(3, 1);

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

    public TimeFormat_Req(byte[] packet) {
        super(packet);
    }

    public TimeFormat_Req() {
        super(ML);
        setSTX((byte) -86);
        setMT((byte) 108);
        setDL(ML);
        setETX1((byte) -91);
        setETX2((byte) 90);
        setETX3((byte) 126);
    }

    /**
     * Returns the stored byte unchanged; which values are accepted is not checked here, and any
     * byte is passed through.
     */
    public byte getTimeFormat() { return (mRawPacket[PL.TIME_FORMAT.getPos()]); }
    public void setTimeFormat(byte val) {
        mRawPacket[PL.TIME_FORMAT.getPos()] = val;
    }
}
