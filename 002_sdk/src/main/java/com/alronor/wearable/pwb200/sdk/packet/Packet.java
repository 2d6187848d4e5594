package com.alronor.wearable.pwb200.sdk.packet;

import static com.alronor.wearable.pwb200.sdk.packet.FrameField.*;

/**
 * Frame layout: STX, MT, DL, DL payload bytes, CS, then ETX1-3. Footer offsets all shift with the
 * payload length.
 */
public class Packet {
    /** 생성자에서 정보를 받거나 setBuffer를 통해 받거나 */
    protected byte[] buffer;

    byte length;
    byte[] lengthBuffer = new byte[DL.getLength()];

    // new를 통해 객체 생성시
    public Packet(byte length) {
        //packet 총 크기(PH(STX부터 DL까지) + PL + PF)
        int packetLength = PL.getPosition() + length + CS.getLength()
                + ETX1.getLength() + ETX2.getLength() + ETX3.getLength();
        // Total size is payload plus 7 bytes; e.g. length 0x0B gives 3 + 11 + 1 + 3 = 18.
        buffer = new byte[packetLength];
        // Must run before any footer setter, since those offsets come from length. The DL byte
        // itself is written separately by setDataLength.
        setLength(length);
    }

    public void setLength(byte length) {
        this.length = length;
    }

    // bytes[] 객체 수신 시
    public Packet(byte[] bytes) {
        setBuffer(bytes);
    }

    /**
     * 수신한 데이터로 버퍼와 데이터 길이를 설정
     */
    public void setBuffer(byte[] bytes) {
        // Keeps the caller's array, not a copy. Length comes from the DL byte, so the checksum and
        // footer offsets follow the received value.
        buffer = bytes;
        length = buffer[DL.getPosition()];
    }

    public byte[] getBuffer() {
        return buffer;
    }

    // Header //

    /** STX :: 0 위치, 1 bytes */
    public void setStx(byte stx) {
        buffer[STX.getPosition()] = stx;
    }

    /** STX 검사 */
    public boolean isStxValid() {
        // Every constructor in this package writes 0xAA here.
        if(buffer[STX.getPosition()] == (byte) 0xaa) return true;
        return false;
    }

    /** MT :: 1 위치, 1 bytes */
    public void setMessageType(byte messageType) {
        buffer[MT.getPosition()] = messageType;
    }

    public byte getMessageType() {
        return buffer[MT.getPosition()];
    }

    /** DL :: 2 위치, 1 bytes */
    public void setDataLength(byte dataLength) {
        buffer[DL.getPosition()] = dataLength;
    }

    // Footer //

    /** CS :: PL 바로 뒤에 위치하며 1 bytes */
    public void writeChecksum() {
        // Call after every payload field is set; nothing else updates the checksum byte.
        byte checksum = computeChecksum();
        buffer[PL.getPosition() + length] = checksum;
    }

    public byte getChecksum() {
        return buffer[PL.getPosition() + length];
    }

    /**
     * CS 계산 (MT부터 PL 끝까지의 합)
      */
    public byte computeChecksum() {
        int sum=0;

        // Covers indexes 1 to length+2: MT, DL and the payload, but not STX.
        for(int i=1; i<=length+2; i++) {
            // Adding 256 reads a negative byte as its unsigned value 128-255.
            if (buffer[i] < 0) {
                sum = sum + buffer[i] + 256;
            }else{
                sum = sum + buffer[i];
            }
        }
        // Only the low 8 bits are kept; e.g. MT 0x0A, DL 0x0B and an all-zero payload give 0x15.
        return (byte)sum;
    }

    /**
     * CS 검사 메소드
      */
    public boolean isChecksumValid() {
        if(computeChecksum() == getChecksum()) return true;
        return false;
    }

    /** ETX1 :: A5 를 값으로 가지며 1 bytes */
    public void setEtx1(byte etx1) {
        buffer[PL.getPosition() + length + CS.getLength()] = etx1;
    }

    /** ETX2 :: 5A 를 값으로 가지며 1 bytes */
    public void setEtx2(byte etx2) {
        buffer[PL.getPosition() + length + CS.getLength() + ETX1.getLength()] = etx2;
    }

    /** ETX3 :: 7E 를 값으로 가지며 1 bytes */
    public void setEtx3(byte etx3) {
        buffer[PL.getPosition() + length + CS.getLength() + ETX1.getLength() + ETX2.getLength()] = etx3;
    }

    /**
     * Footer 검사 메소드
     */
    public boolean isFooterValid() {
        if(buffer[PL.getPosition() + length + CS.getLength()] == (byte) 0xA5
                && buffer[PL.getPosition() + length + CS.getLength() + ETX1.getLength()] == (byte) 0x5A
                && buffer[PL.getPosition() + length + CS.getLength() + ETX1.getLength() + ETX2.getLength()] == (byte) 0x7e) {
            return true;
        }
        return false;
    }
}
