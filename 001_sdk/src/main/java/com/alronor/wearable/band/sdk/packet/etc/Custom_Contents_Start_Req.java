/*
 * Holds three one-byte settings, display time, vibrate and storage type, at indexes 3, 4 and 5,
 * which is why ML is 3. The no-argument constructor stamps type 0x90 and the framing bytes, and
 * the setters can then fill the settings in any order before the frame is used.
 */
package com.alronor.wearable.band.sdk.packet.etc;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Custom_Contents_Start_Req extends BandPacket{

    static final byte ML = 3;
    
	public Custom_Contents_Start_Req(byte[] packet) {
		super(packet);
    }
    
    public Custom_Contents_Start_Req() {
    	super(ML);
    	
        this.setSTX((byte) 0xAA);
        this.setMT((byte) 0x90);
        this.setDL(ML);
        this.setETX1((byte) 0xA5);
        this.setETX2((byte) 0x5A);
        this.setETX3((byte) 0x7E);
	}
	
	/**
	 * Each entry gives a field's index in mRawPacket and its width in bytes; every accessor below
	 * reads or writes only the byte at getPos.
	 */
	public enum PL {
	    DISPLAY_TIME(3, 1),
	    VIBRATE(4, 1),
	    STORAGE_TYPE(5, 1),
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
    
    public byte getDisplayTime() {
		return this.mRawPacket[PL.DISPLAY_TIME.getPos()];
	}
	public void setDisplayTime(byte val) {
		this.mRawPacket[PL.DISPLAY_TIME.getPos()] = val;
	}
	public byte getVibrate() {
		return this.mRawPacket[PL.VIBRATE.getPos()];
	}
	public void setVibrate(byte val) {
		this.mRawPacket[PL.VIBRATE.getPos()] = val;
	}
	public byte getStorageType() {
		return this.mRawPacket[PL.STORAGE_TYPE.getPos()];
	}
	public void setStorageType(byte val) {
		this.mRawPacket[PL.STORAGE_TYPE.getPos()] = val;
	}
}
