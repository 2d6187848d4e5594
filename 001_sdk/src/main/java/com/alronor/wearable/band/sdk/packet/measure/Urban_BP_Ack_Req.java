/*
 * Carries one index byte at position 3 behind a getter and setter. The no-argument constructor
 * sets ML to 0x01 and setMT to 0xE5, the value Urban_BP_Cfm, Urban_BP_Stop_Cfm and
 * Urban_Detect_CFM also use, rather than the 0xE4 of Urban_BP_Req.
 */
package com.alronor.wearable.band.sdk.packet.measure;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_BP_Ack_Req extends BandPacket {

    final static byte ML = 0x01;

    public Urban_BP_Ack_Req(byte[] packet) {
        super(packet);
    }

    public Urban_BP_Ack_Req() {
        super(ML);

        setSTX((byte) 0xAA);
        setMT((byte) 0xE5);
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7E);
    }

    public byte getIndex() {
        return mRawPacket[PL.INDEX.getPos()];
    }

    public void setIndex(byte val) {
        // No bounds check is made; any byte value is stored as given.
        mRawPacket[PL.INDEX.getPos()] = val;
    }

    public static enum PL {
        INDEX(3, 1);

        private final int pos;
        private final int len;

        private PL(int pos, int len) {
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
}
