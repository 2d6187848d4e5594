/*
 * Carries a four-byte profile block at offsets 3 to 6 of a BandPacket's raw array, exactly the ML
 * = 4 payload, passed in and out as raw bytes with no decoding.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class UserProfile_Req extends BandPacket {
	final static byte ML = 4;
	public UserProfile_Req( byte[] pRaw_Packet ){
		super( pRaw_Packet );	
	}
	
	public UserProfile_Req() {
		super( ML );
		
		this.setSTX( (byte)0xAA );	
		this.setMT( (byte)0x52 );	
		this.setDL( ML );	
		this.setETX1( (byte)0xA5 );
		this.setETX2( (byte)0x5A );
		this.setETX3( (byte)0x7E );
	}
	
	public enum PL {		
		PROFILE 	( 3, 4 );
		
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
	 * Copies profile.length bytes rather than PL.PROFILE.getLen(), so pass exactly 4; a longer
	 * array writes past offset 6 or throws IndexOutOfBoundsException, and null throws
	 * NullPointerException.
	 */
	public void setProfile(byte[] profile) {
		System.arraycopy( profile, 0, this.mRawPacket, PL.PROFILE.getPos(), profile.length );
	}
	
	/**
	 * Returns a new 4-byte array, copyOfRange(3, 7), so changes to it do not reach the packet.
	 */
	public byte[] getProfile() {
		return Arrays.copyOfRange( mRawPacket, PL.PROFILE.getPos(), PL.PROFILE.getPos()+PL.PROFILE.getLen() );
	}

}
