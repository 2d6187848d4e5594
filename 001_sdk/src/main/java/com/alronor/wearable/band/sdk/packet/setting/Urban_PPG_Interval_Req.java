/*
 * Holds a one-byte interval value at offset 3 of a BandPacket's raw array, the whole ML = 1
 * payload. The no-argument constructor fills fixed values for a new packet, and the byte[]
 * constructor wraps a given array as is.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Urban_PPG_Interval_Req extends BandPacket {
	final static byte ML = 1;
	public Urban_PPG_Interval_Req( byte[] pRaw_Packet ){
		super( pRaw_Packet );	
	}
	
	public Urban_PPG_Interval_Req() {
		super( ML );
		
		this.setSTX( (byte)0xAA );	
		this.setMT( (byte)0x66 );	
		this.setDL( ML );	
		this.setETX1( (byte)0xA5 );
		this.setETX2( (byte)0x5A );
		this.setETX3( (byte)0x7E );
	}

	public enum PL {
		INTERVAL 	( 3, 1 ) ;
		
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
	
	public byte getPPGInterval() {
		return this.mRawPacket[ PL.INTERVAL.getPos() ];
	}
	
	/**
	 * Stores the byte with no range check, so any value from -128 to 127 goes in unchanged.
	 */
	public void setPPGInterval( byte val ) {
		this.mRawPacket[ PL.INTERVAL.getPos() ] = val;
	}

}
