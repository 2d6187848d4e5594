/*
 * Writes and reads two one-byte heart-rate values, USER_HRM at offset 3 and ALARM_HRM at offset 4,
 * which together fill the ML = 2 payload. The no-argument constructor builds a new packet with
 * fixed values through the inherited setters, and the byte[] constructor wraps an existing array
 * without changes.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class User_PPG_Req extends BandPacket {
	final static byte ML = 2;
	public User_PPG_Req( byte[] pRaw_Packet ){
		super( pRaw_Packet );	
	}
	
	public User_PPG_Req() {
		super( ML );
		
		this.setSTX( (byte)0xAA );	
		this.setMT( (byte)0x5A );	
		this.setDL( ML );	
		this.setETX1( (byte)0xA5 );
		this.setETX2( (byte)0x5A );
		this.setETX3( (byte)0x7E );
	}
	
	public enum PL {		
		USER_HRM 	( 3, 1 ), 
		ALARM_HRM 	( 4, 1 ) ;
		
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
	
	public byte getUserHRM() {
		return this.mRawPacket[ PL.USER_HRM.getPos() ];
	}
	
	/**
	 * Stores the raw byte with no range check; a value above 127 must be cast down, so 150 is
	 * stored as (byte)150 = -106.
	 */
	public void setUserHRM(byte val) {
		this.mRawPacket[ PL.USER_HRM.getPos() ] = val;
	}
	
	/**
	 * Reads offset 4, so the array must hold at least five bytes.
	 */
	public byte getAlarmHRM() {
		return mRawPacket[ PL.ALARM_HRM.getPos() ];
	}
	
	public void setAlarmHRM(byte val) {
		this.mRawPacket[ PL.ALARM_HRM.getPos() ] = val;
	}

}
