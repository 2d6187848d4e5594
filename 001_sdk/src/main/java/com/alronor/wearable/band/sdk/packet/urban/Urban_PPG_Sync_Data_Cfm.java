/*
 * Carries a one-byte send number at offset 3 followed by a twelve-byte data block at offsets 4 to
 * 15 of a BandPacket's raw array, giving 1 + 12 = 13 bytes, which is ML. The data block goes in
 * and out as a raw array. The no-argument constructor builds a new packet; the byte[] constructor
 * wraps a received one unchanged.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Urban_PPG_Sync_Data_Cfm extends BandPacket {
	final static byte ML = 13;
	public Urban_PPG_Sync_Data_Cfm( byte[] pRaw_Packet ){
		super( pRaw_Packet );	
	}
	
	public Urban_PPG_Sync_Data_Cfm() {
		super( ML );
		
		this.setSTX( (byte)0xAA );	
		this.setMT( (byte)0x27 );	
		this.setDL( ML );	
		this.setETX1( (byte)0xA5 );
		this.setETX2( (byte)0x5A );
		this.setETX3( (byte)0x7E );
	}
	
	public enum PL {
		SEND_NUM 		( 3, 1 ), 
		DATA 	 		( 4, 12 ),  
		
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
	
	public byte getSendNum() {
		return mRawPacket[ PL.SEND_NUM.getPos() ];
	}
	
	public void setSendNum(byte val) {
		this.mRawPacket[ PL.SEND_NUM.getPos() ] = val;
	}
	
	/**
	 * Copies val.length bytes to offset 4, so pass at most 12; a 13-byte array writes past offset
	 * 15 and may throw IndexOutOfBoundsException, and a shorter one leaves the remaining bytes as
	 * they were.
	 */
	public void setData(byte[] val) {
		System.arraycopy( val, 0, this.mRawPacket, PL.DATA.getPos(), val.length );
	}
	
	/**
	 * Returns a new 12-byte array from copyOfRange(4, 16); if the array ends early, copyOfRange
	 * fills the missing bytes with zeros.
	 */
	public byte[] getData() {
		return Arrays.copyOfRange( this.mRawPacket, PL.DATA.getPos(), PL.DATA.getPos()+PL.DATA.getLen() );
	}
}
