/*
 * Wraps a one-byte status reply of type 0x95 at index 3. The no-argument constructor fills in the
 * framing for sending, and the byte-array constructor lets a received reply be read with
 * getStatus.
 */
package com.alronor.wearable.band.sdk.packet.etc;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class OTA_Start_Cfm extends BandPacket{

	static final byte ML = 1;
	
	public OTA_Start_Cfm(byte[] packet) {
		super(packet);
	}
	
	public OTA_Start_Cfm() {
		super(ML);
		
		this.setSTX((byte) 0xAA);
		this.setMT((byte) 0x95);
		this.setDL(ML);
		this.setETX1((byte) 0xA5);
		this.setETX2((byte) 0x5A);
		this.setETX3((byte) 0x7E);
	}
	
    public enum PL {
	    STATUS(3, 1)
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

	public byte getStatus() {
		return this.mRawPacket[PL.STATUS.getPos()];
	}
    public void setStatus(byte status) {
		this.mRawPacket[PL.STATUS.getPos()] = status;
	}
}
