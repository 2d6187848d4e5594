/*
 * Holds a single status byte at offset 3 of a BandPacket's raw array, the whole ML = 1 payload.
 * The no-argument constructor fills fixed values for a new packet, and the byte[] constructor
 * wraps a given array unchanged.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class User_PPG_Cfm extends BandPacket {
	final static byte ML = 1;
	public User_PPG_Cfm( byte[] pRaw_Packet ){
		super( pRaw_Packet );	
	}
	
	public User_PPG_Cfm() {
		super( ML );
		
		this.setSTX( (byte)0xAA );	
		this.setMT( (byte)0x5B );	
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
	 * Reads offset 3 directly; an array shorter than four bytes throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public byte getStatus() {
		return this.mRawPacket[ PL.STATUS.getPos() ];
	}
	
	public void setStatus(byte status) {
		this.mRawPacket[ PL.STATUS.getPos() ] = status;
	}
}
