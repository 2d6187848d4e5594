/*
 * Builds or reads a confirmation frame of type 0x93 with a one-byte payload: a send number at
 * index 3 of mRawPacket. The no-argument constructor stamps the start and end markers for an
 * outgoing frame, while the byte-array constructor wraps a received frame so getSendNum can read
 * it.
 */
package com.alronor.wearable.band.sdk.packet.etc;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Custom_Contents_Data_Cfm extends BandPacket{

    static final byte ML = 1;
	
	public Custom_Contents_Data_Cfm(byte[] packet) {
		super(packet);
	}
	
	public Custom_Contents_Data_Cfm() {
		super(ML);
		
		this.setSTX((byte) 0xAA);
		this.setMT((byte) 0x93);
		this.setDL(ML);
		this.setETX1((byte) 0xA5);
		this.setETX2((byte) 0x5A);
		this.setETX3((byte) 0x7E);
	}
	
    public enum PL {
	    SEND_NUM(3, 1)
    	;
	
		private final int pos;
		private final int len;
	
		PL(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}
    
		public int getPos() {
			return this.pos;
		}
  		public int getLen() {
			return this.len;
		}
    }
	
	public byte getSendNum() {
		return this.mRawPacket[PL.SEND_NUM.getPos()];
	}
	public void setSendNum(byte val) {
		this.mRawPacket[PL.SEND_NUM.getPos()] = val;
	}

}
