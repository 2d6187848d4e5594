/*
 * Holds a single status byte at offset 3 of a BandPacket's raw array, matching ML = 1. The
 * no-argument constructor fills fixed values for a new packet, and the byte[] constructor keeps a
 * given array as is.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_Goal_Cfm extends BandPacket {
	final static byte ML = 1;
	public Urban_Goal_Cfm( byte[] pRaw_Packet ){
		super( pRaw_Packet );	
	}
	
	public Urban_Goal_Cfm() {
		super( ML );
		
		this.setSTX( (byte)0xAA );	
		this.setMT( (byte)0x17 );	
		this.setDL( ML );	
		this.setETX1( (byte)0xA5 );
		this.setETX2( (byte)0x5A );
		this.setETX3( (byte)0x7E );
	}

	public enum PL {
		STATUS 		( 3, 1 ), 
		
		;
		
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
		return mRawPacket[ PL.STATUS.getPos() ];
	}
	
	public void setStatus(byte val) {
		this.mRawPacket[ PL.STATUS.getPos() ] = val;
	}
}
