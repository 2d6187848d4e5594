package com.alronor.wearable.pwb200.sdk.packet;

/**
 * Field 정의<br/>
 * Offset은 해당 필드의 시작 위치, Length는 해당 필드가 차지하는 Byte 수
 */
public enum FrameField {
    STX(0,1),			// Start of text
    MT(1,1),			// Message Type
    DL(2,1),			// Data length
    /**
     * Length 0 because the payload size varies and is taken from DL.
     */
    PL(3,0),			// Packet data
    /**
     * Position 0 is unused here; footer fields follow the payload, so Packet computes their
     * offsets from length.
     */
    CS(0,1),			// checksum
    ETX1(0,1),			// A5
    ETX2(0,1),			// 5A
    ETX3(0,1)			// 7E
    ;

    private final int pos;
    private final int len;

    FrameField(int position, int length) {
        this.pos = position;
        this.len = length;
    }

    public int getPosition() { return this.pos; }

    public int getLength() { return this.len; }

}
