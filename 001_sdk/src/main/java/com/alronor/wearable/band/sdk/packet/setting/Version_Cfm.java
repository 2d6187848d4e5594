/*
 * Reads and writes a status byte at offset 3, a six-byte version block at offsets 4 to 9 and a
 * binary-type byte at offset 10 of a BandPacket's raw array. These three fields add up to 1 + 6 +
 * 1 = 8 bytes, which is ML. The no-argument constructor builds a new packet with fixed values; the
 * byte[] constructor wraps a given array unchanged.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Version_Cfm extends BandPacket {
	final static byte ML = 8;
	public Version_Cfm( byte[] pRaw_Packet ){
		super( pRaw_Packet );	
	}
	
	public Version_Cfm() {
		super( ML );
		
		this.setSTX( (byte)0xAA );	
		this.setMT( (byte)0x59 );	
		this.setDL( ML );	
		this.setETX1( (byte)0xA5 );
		this.setETX2( (byte)0x5A );
		this.setETX3( (byte)0x7E );
	}
	
	public enum PL {
		STATUS 		( 3, 1 ), 
		VERSION 	( 4, 6 ), 
		BIN_TYPE	( 10, 1 ) ;		
		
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
	
	public byte getStatus() {
		return this.mRawPacket[ PL.STATUS.getPos() ];
	}
	
	public void setStatus(byte status) {
		this.mRawPacket[ PL.STATUS.getPos() ] = status;
	}
	
	/**
	 * Copies val.length bytes starting at offset 4, so pass exactly 6; a seventh byte would
	 * overwrite BIN_TYPE at offset 10.
	 */
	public void setVersion(byte[] val) {
		System.arraycopy( val, 0, this.mRawPacket, PL.VERSION.getPos(), val.length );
	}
	
	/**
	 * Returns a fresh copy of offsets 4 to 9 via copyOfRange(4, 10); copyOfRange pads with zeros
	 * if the array ends early.
	 */
	public byte[] getVersion() {
		return Arrays.copyOfRange( mRawPacket, PL.VERSION.getPos(), PL.VERSION.getPos()+PL.VERSION.getLen() );
	}
	
	public byte getBinaryType() {
		return this.mRawPacket[ PL.BIN_TYPE.getPos() ];
	}
	
	public void setBinaryType(byte val) {
		this.mRawPacket[ PL.BIN_TYPE.getPos() ] = val;
	}

}
