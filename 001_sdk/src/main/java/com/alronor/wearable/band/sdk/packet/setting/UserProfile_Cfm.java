/*
 * Holds a single status byte at offset 3 of a BandPacket's raw array, matching ML = 1. A new
 * packet comes from the no-argument constructor, which writes fixed values through the inherited
 * setters; the byte[] constructor keeps an existing array.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class UserProfile_Cfm extends BandPacket {
	final static byte ML = 1;
	public UserProfile_Cfm( byte[] pRaw_Packet ){
		super( pRaw_Packet );	
	}
	
	public UserProfile_Cfm() {
		super( ML );
		
		this.setSTX( (byte)0xAA );	
		this.setMT( (byte)0x53 );	
		this.setDL( ML );	
		this.setETX1( (byte)0xA5 );
		this.setETX2( (byte)0x5A );
		this.setETX3( (byte)0x7E );
	}
	
	public enum PL {
		STATUS 		( 3, 1 ) ; 
		
		private final int pos;
		private final int len;
		
		private PL( int pos, int len ) {
			this.pos = pos;
			this.len = len;
		}
		
		public int getPos() {
			return this.pos;
		}
		public int getLen() {
			return len;
		}		
	}
	
	/**
	 * Returns the raw byte; no status codes are interpreted here.
	 */
	public byte getStatus() {
		return this.mRawPacket[ PL.STATUS.getPos() ];
	}
	
	public void setStatus(byte status) {
		this.mRawPacket[ PL.STATUS.getPos() ] = status;
	}
}
