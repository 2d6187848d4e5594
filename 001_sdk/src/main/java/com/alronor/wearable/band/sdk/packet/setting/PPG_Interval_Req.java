/*
 * Request frame whose one-byte payload at offset 3 holds an interval value, framed with MT 94 and
 * a data length of 1.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class PPG_Interval_Req extends BandPacket {
    static final byte ML = 1;

    public enum PL {
        INTERVAL(3, 1);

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

    public PPG_Interval_Req(byte[] packet) {
        super(packet);
    }

    public PPG_Interval_Req() {
        super(ML);
        setSTX((byte) -86);
        setMT((byte) 94);
        setDL(ML);
        setETX1((byte) -91);
        setETX2((byte) 90);
        setETX3((byte) 126);
    }

    /**
     * The interval is one signed byte, so a value above 127 reads back negative unless it is
     * masked with 0xFF; for example, 150 returns -106.
     */
    public byte getPPGInterval() { return (mRawPacket[PL.INTERVAL.getPos()]); }

    public void setPPGInterval(byte val) { mRawPacket[PL.INTERVAL.getPos()] = val; }
}
