/*
 * Exposes one status byte at index 3. The no-argument constructor calls the same setters with the
 * same values as Urban_BP_Ack_Req (ML 0x01, setMT 0xE5), so the two classes differ only in whether
 * index 3 is read as STATUS or INDEX.
 */
package com.alronor.wearable.band.sdk.packet.measure;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_BP_Stop_Cfm extends BandPacket {
    final static byte ML = 0x01;

    public Urban_BP_Stop_Cfm(byte[] packet) {
        super(packet);
    }

    public Urban_BP_Stop_Cfm() {
        super(ML);

        setSTX((byte) 0xAA);
        setMT((byte) 0xE5);
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7E);
    }

    public byte getStatus() {
        return mRawPacket[PL.STATUS.getPos()];
    }

    public void setStatus(byte val) {
        mRawPacket[PL.STATUS.getPos()] = val;
    }

    public static enum PL {
        STATUS(3, 1);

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
