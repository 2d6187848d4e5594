/*
 * Request frame under MT 106 with a three-byte payload: a status byte at offset 3, then a two-byte
 * alarm time at offsets 4 and 5. So ML is 1 + 2 = 3, and the two parts are set independently.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Sleep_Alarm_Req extends BandPacket {
    static final byte ML = 3;

    public enum PL {
        STATUS(3, 1),
        ALARM_TIME(4, 2);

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

    public Sleep_Alarm_Req(byte[] packet) {
        super(packet);
    }

    public Sleep_Alarm_Req() {
        super(ML);
        setSTX((byte) -86);
        setMT((byte) 106);
        setDL(ML);
        setETX1((byte) -91);
        setETX2((byte) 90);
        setETX3((byte) 126);
    }

    public byte getStatus() {
        return (mRawPacket[PL.STATUS.getPos()]);
    }

    public void setStatus(byte val) {
        mRawPacket[PL.STATUS.getPos()] = val;

    }

    /**
     * Copies val.length bytes starting at offset 4 without checking against the two-byte field, so
     * a three-byte array would also overwrite offset 6, and a one-byte array leaves offset 5
     * unchanged.
     */
    public void setAlarmTime(byte[] val) {
        System.arraycopy(val, 0, mRawPacket, PL.ALARM_TIME.getPos(), val.length);
    }

    /**
     * Returns a fresh two-byte copy of offsets 4 and 5; how the two bytes form a time is left to
     * the caller.
     */
    public byte[] getAlarmTime() {
        return Arrays.copyOfRange(mRawPacket, PL.ALARM_TIME.getPos(),
                PL.ALARM_TIME.getPos() + PL.ALARM_TIME.getLen());
    }
}
