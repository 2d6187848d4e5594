/*
 * Reply frame with one status byte at offset 3 and MT 101, one above Tilt_Req's 100. It is read by
 * wrapping bytes or built with the no-argument constructor.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Tilt_Cfm extends BandPacket {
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

    public Tilt_Cfm(byte[] packet) {
        super(packet);
    }

    /**
     * Sets the framing bytes through BandPacket with a data length of 1, which matches STATUS.
     */
    public Tilt_Cfm() {
        super(ML);
        setSTX((byte) -86);
        setMT((byte) 101);
        setDL(ML);
        setETX1((byte) -91);
        setETX2((byte) 90);
        setETX3((byte) 126);
    }

    public byte getStatus() { return (mRawPacket[PL.STATUS.getPos()]); }
    public void setStatus(byte status) {
        mRawPacket[PL.STATUS.getPos()] = status;
    }
}
