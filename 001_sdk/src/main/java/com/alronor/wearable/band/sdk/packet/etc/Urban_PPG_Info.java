/*
 * Holds a single HRM byte at index 3 in a frame of type 0x1C with a one-byte payload. The
 * no-argument constructor prepares a frame to fill with setHRM, and the byte-array constructor
 * wraps received bytes for getHRM.
 */
package com.alronor.wearable.band.sdk.packet.etc;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_PPG_Info extends BandPacket{
    
    static final byte ML = 1;
	
	public Urban_PPG_Info(byte[] packet) {
		
		super(packet);
    }
    
    public Urban_PPG_Info() {
    	super(ML);
    	
        this.setSTX((byte) 0xAA);
        this.setMT((byte) 0x1C);
        this.setDL(ML);
        this.setETX1((byte) 0xA5);
        this.setETX2((byte) 0x5A);
        this.setETX3((byte) 0x7E);
    }
    
    public enum PL {
	    HRM(3, 1)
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
    
    /**
     * Java bytes are signed, so readings above 127 come back negative unless the caller masks them
     * with 0xFF.
     */
    public byte getHRM() {
		return this.mRawPacket[PL.HRM.getPos()];
	}
	public void setHRM(byte val) {
		this.mRawPacket[PL.HRM.getPos()] = val;
	}

}
