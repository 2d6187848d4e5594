/*
 * Reads and writes three one-byte settings (distance, speed and altitude units) at offsets 3, 4
 * and 5 of a BandPacket's raw byte array, filling exactly the ML = 3 payload bytes. The
 * no-argument constructor builds a new packet and writes fixed values through the inherited
 * setSTX, setMT, setDL and setETX setters. The byte[] constructor wraps a given array without
 * touching it, so the accessors then read whatever that array holds.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Unit_Req extends BandPacket {
	final static byte ML = 3;
	public Unit_Req( byte[] pRaw_Packet ){
		super( pRaw_Packet );	
	}
	
	public Unit_Req() {
		super( ML );
		
		this.setSTX( (byte)0xAA );	
		this.setMT( (byte)0x56 );	
		this.setDL( ML );	
		this.setETX1( (byte)0xA5 );
		this.setETX2( (byte)0x5A );
		this.setETX3( (byte)0x7E );
	}
	
	public enum PL {		
		DISTANCE	( 3, 1 ), 
		SPEED 		( 4, 1 ), 
		ALTITUDE 	( 5, 1 );
				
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
	 * Returns the stored byte as is; no unit mapping is applied here, and an array shorter than
	 * four bytes makes this throw ArrayIndexOutOfBoundsException.
	 */
	public byte getDistanceUnit() {
		return mRawPacket[ PL.DISTANCE.getPos() ];
	}
	
	public void setDistanceUnit(byte val) {
		this.mRawPacket[ PL.DISTANCE.getPos() ] = val;
	}
	
	public byte getSpeedUnit() {
		return mRawPacket[ PL.SPEED.getPos() ];
	}
	
	public void setSpeedUnit(byte val) {
		this.mRawPacket[ PL.SPEED.getPos() ] = val;
	}
	
	public byte getAltitudeUnit() {
		return this.mRawPacket[ PL.ALTITUDE.getPos() ];
	}
	
	public void setAltitudeUnit(byte val) {
		this.mRawPacket[ PL.ALTITUDE.getPos() ] = val;
	}

}
