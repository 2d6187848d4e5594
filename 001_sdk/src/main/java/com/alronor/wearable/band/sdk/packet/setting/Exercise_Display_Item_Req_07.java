/*
 * Builds and reads a message whose eight one-byte payload fields, at raw-packet offsets 3 through
 * 10, each hold a display setting for one exercise value. The no-argument constructor stamps the
 * framing bytes through the BandPacket setters, with message type 96 and data length ML, and the
 * setters then fill the payload. The byte-array constructor instead wraps an existing packet so
 * the getters can read it. Every accessor indexes mRawPacket directly by its PL position, so the
 * layout is fixed by the enum alone.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Exercise_Display_Item_Req_07 extends BandPacket {
    /**
     * Payload length in bytes, written into the header by setDL; it matches the eight one-byte PL
     * fields at offsets 3 to 10.
     */
    static final byte ML = 8;

    /**
     * Each constant gives a field's offset into mRawPacket and its length in bytes. Offsets begin
     * at 3, so indexes 0 to 2 come before the payload. The one-byte accessors use only the offset,
     * never the length.
     */
    public enum PL {
        DISPLAY_COUNT(3, 1),
        DISPLAY_HRM(4, 1),
        DISPLAY_TIME(5, 1),
        DISPLAY_STEP(6, 1),
        DISPLAY_DISTANCE(7, 1),
        DISPLAY_CALORIES(8, 1),
        DISPLAY_SPEED(9, 1),
        DISPLAY_ALTITUDE(10, 1);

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

    public Exercise_Display_Item_Req_07(byte[] packet) {
        super(packet);
    }

    public Exercise_Display_Item_Req_07() {
        super(ML);
        setSTX((byte) -86);
        setMT((byte) 96);
        setDL(ML);
        setETX1((byte) -91);
        setETX2((byte) 90);
        setETX3((byte) 126);
    }

    public byte getDisplayStep() { return (mRawPacket[PL.DISPLAY_STEP.getPos()]); }
    public void setDisplayStep(byte status) {
        mRawPacket[PL.DISPLAY_STEP.getPos()] = status;
    }

    public byte getDisplayDistance() { return (mRawPacket[PL.DISPLAY_DISTANCE.getPos()]); }
    public void setDisplayDistance(byte status) {
        mRawPacket[PL.DISPLAY_DISTANCE.getPos()] = status;
    }

    public byte getDisplayCalories() { return (mRawPacket[PL.DISPLAY_CALORIES.getPos()]); }
    public void setDisplayCalories(byte status) {
        mRawPacket[PL.DISPLAY_CALORIES.getPos()] = status;
    }

    public byte getDisplaySpeed() { return (mRawPacket[PL.DISPLAY_SPEED.getPos()]); }
    public void setDisplaySpeed(byte status) {
        mRawPacket[PL.DISPLAY_SPEED.getPos()] = status;
    }

    public byte getDisplayTime() { return (mRawPacket[PL.DISPLAY_TIME.getPos()]); }
    public void setDisplayTime(byte status) {
        mRawPacket[PL.DISPLAY_TIME.getPos()] = status;
    }

    public byte getDisplayAltitude() { return (mRawPacket[PL.DISPLAY_ALTITUDE.getPos()]); }
    public void setDisplayAltitude(byte status) { mRawPacket[PL.DISPLAY_ALTITUDE.getPos()] = status; }

    public byte getDisplayCount() { return (mRawPacket[PL.DISPLAY_COUNT.getPos()]); }
    public void setDisplayCount(byte status) { mRawPacket[PL.DISPLAY_COUNT.getPos()] = status; }

    public byte getDisplayHrm() { return (mRawPacket[PL.DISPLAY_HRM.getPos()]); }
    public void setDisplayHrm(byte status) { mRawPacket[PL.DISPLAY_HRM.getPos()] = status; }
}
