/*
 * Request message holding one language byte at raw-packet offset 3, sent with MT 84 and a one-byte
 * data length.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Language_Req extends BandPacket {
    static final byte ML = 1;

    public enum PL {
        LANGUAGE(3, 1);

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

    public Language_Req(byte[] packet) {
        super(packet);
    }

    public Language_Req() {
        super(ML);
        setSTX((byte) -86);
        setMT((byte) 84);
        setDL(ML);
        setETX1((byte) -91);
        setETX2((byte) 90);
        setETX3((byte) 126);
    }

    /**
     * Reads the byte at offset 3 as it stands, with no range check, so a wrapped array shorter
     * than four bytes makes this throw ArrayIndexOutOfBoundsException.
     */
    public byte getLanguage() { return (mRawPacket[PL.LANGUAGE.getPos()]); }
    public void setLanguage(byte val) {
        mRawPacket[PL.LANGUAGE.getPos()] = val;
    }
}
