/*
 * Holds two single-byte readings, HRM at offset 3 and stress at offset 4 of a BandPacket's raw
 * array, which together make up the ML = 2 payload. The no-argument constructor builds a new
 * packet with fixed values through the inherited setters; the byte[] constructor wraps a given
 * array unchanged.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_PPG_DB_Info extends BandPacket {
	final static byte ML = 2;
	public Urban_PPG_DB_Info( byte[] pRaw_Packet ){
		super( pRaw_Packet );	
	}
	
	public Urban_PPG_DB_Info() {
		super( ML );
		
		this.setSTX( (byte)0xAA );	
		this.setMT( (byte)0x14 );	
		this.setDL( ML );	
		this.setETX1( (byte)0xA5 );
		this.setETX2( (byte)0x5A );
		this.setETX3( (byte)0x7E );
	}

	public enum PL {
		HRM 		( 3, 1 ),
		STRESS		( 4, 1 ), 
		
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
	
	public void setHrm(byte val) {
		this.mRawPacket[ PL.HRM.getPos() ] = val;
	}
	
	/**
	 * Reads offset 3 as a signed byte, so a reading of 200 comes back as -56 unless masked with
	 * 0xFF.
	 */
	public byte getHrm() {
		return this.mRawPacket[ PL.HRM.getPos() ];
	}
	
	public void setStress(byte val) {
		this.mRawPacket[ PL.STRESS.getPos() ] = val;
	}
	
	/**
	 * Reads offset 4, so the array must hold at least five bytes or this throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public byte getStress() {
		return this.mRawPacket[ PL.STRESS.getPos() ];
	}
}
