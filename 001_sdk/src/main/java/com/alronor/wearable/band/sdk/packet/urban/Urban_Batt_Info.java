/*
 * Holds a single battery-level byte at offset 3 of a BandPacket's raw array, the whole ML = 1
 * payload. The no-argument constructor fills fixed values for a new packet; the byte[] constructor
 * wraps an existing array unchanged.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_Batt_Info extends BandPacket {
	final static byte ML = 1;
	public Urban_Batt_Info( byte[] pRaw_Packet ){
		super( pRaw_Packet );	
	}
	
	public Urban_Batt_Info() {
		super( ML );
		
		this.setSTX( (byte)0xAA );	
		this.setMT( (byte)0x2C );	
		this.setDL( ML );	
		this.setETX1( (byte)0xA5 );
		this.setETX2( (byte)0x5A );
		this.setETX3( (byte)0x7E );
	}

	public enum PL {
		LEVEL 		( 3, 1 ), 
		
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
	 * Returns the raw signed byte, so a level above 127 comes back negative; mask with 0xFF to get
	 * 0 to 255.
	 */
	public byte getLevel() {
		return this.mRawPacket[ PL.LEVEL.getPos() ];
	}
	
	public void setLevel(byte val) {
		this.mRawPacket[ PL.LEVEL.getPos() ] = val;
	}
}
