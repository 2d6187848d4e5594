/*
 * Exposes a status byte, which PL places at index 4 after a SUB_MSG byte at 3, the reverse of
 * Urban_BP_Cfm, where STATUS is at 3. The no-argument constructor uses setMT 0xE5 and ML 0x02, the
 * two bytes PL spans.
 */
package com.alronor.wearable.band.sdk.packet.measure;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_Detect_CFM extends BandPacket {
    final static byte ML = 0x02;

    public Urban_Detect_CFM(byte[] packet) {
        super(packet);
    }

    public Urban_Detect_CFM() {
        super(ML);

        setSTX((byte) 0xAA);
        setMT((byte) 0xE5);
        setDL(ML);
        setETX1((byte) 0xA5);
        setETX2((byte) 0x5A);
        setETX3((byte) 0x7E);

    }

    /**
     * Status (1 byte)
     *
     * @return Status
     */
    public byte getStatus() {
        return mRawPacket[PL.STATUS.getPos()];
    }

    public void setStatus(byte val) {
        // Writes index 4 only; index 3 keeps whatever it held.
        mRawPacket[PL.STATUS.getPos()] = val;
    }


    public static enum PL {
        SUB_MSG(3, 1),
        STATUS(4, 1);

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
