/*
 * Request frame under MT 92 whose four one-byte payload fields, at offsets 3 to 6, hold the start
 * and end hour and minute; its ML of 4 counts them. Each getter and setter touches only its own
 * byte.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Sleep_Time_Req extends BandPacket {
    static final byte ML = 4;

    public enum PL {
        START_TIME_HOUR(3, 1),
        START_TIME_MIN(4, 1),
        END_TIME_HOUR(5, 1),
        END_TIME_MIN(6, 1);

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

    public Sleep_Time_Req(byte[] packet) {
        super(packet);
    }

    /**
     * Stamps the framing bytes with a data length of 4, so all four time fields must be set
     * separately after construction.
     */
    public Sleep_Time_Req() {
        super(ML);
        setSTX((byte) -86);
        setMT((byte) 92);
        setDL(ML);
        setETX1((byte) -91);
        setETX2((byte) 90);
        setETX3((byte) 126);
    }

    /**
     * Each value is stored as one raw byte with no range check; for example, a start of 23:30 is
     * written as bytes 23 and 30 at offsets 3 and 4.
     */
    public byte getSleepStartTimeHour() { return (mRawPacket[PL.START_TIME_HOUR.getPos()]); }
    public void setSleepStartTimeHour(byte val) {
        mRawPacket[PL.START_TIME_HOUR.getPos()] = val;
    }

    public byte getSleepStartTimeMin() { return (mRawPacket[PL.START_TIME_MIN.getPos()]); }
    public void setSleepStartTimeMin(byte val) {
        mRawPacket[PL.START_TIME_MIN.getPos()] = val;
    }

    /**
     * The end fields sit at offsets 5 and 6, right after the start fields.
     */
    public byte getSleepEndTimeHour() { return (mRawPacket[PL.END_TIME_HOUR.getPos()]); }
    public void setSleepEndTimeHour(byte val) {
        mRawPacket[PL.END_TIME_HOUR.getPos()] = val;
    }

    public byte getSleepEndTimeMin() { return (mRawPacket[PL.END_TIME_MIN.getPos()]); }
    public void setSleepEndTimeMin(byte val) {
        mRawPacket[PL.END_TIME_MIN.getPos()] = val;
    }
}
