/*
 * Carries a two-byte goal at offsets 3 and 4 of a BandPacket's raw array, the whole ML = 2
 * payload, exchanged as raw bytes with no numeric decoding. The no-argument constructor builds a
 * new packet; the byte[] constructor wraps an existing one.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Urban_Goal_Req extends BandPacket {
	final static byte ML = 2;
	public Urban_Goal_Req( byte[] pRaw_Packet ){
		super( pRaw_Packet );	
	}
	
	public Urban_Goal_Req() {
		super( ML );
		
		this.setSTX( (byte)0xAA );	
		this.setMT( (byte)0x16 );	
		this.setDL( ML );	
		this.setETX1( (byte)0xA5 );
		this.setETX2( (byte)0x5A );
		this.setETX3( (byte)0x7E );
	}

	public enum PL {
		GOAL 		( 3, 2 ), 
		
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
	 * Copies val.length bytes, so pass exactly 2; a longer array writes past offset 4 or throws
	 * IndexOutOfBoundsException.
	 */
	public void setUrbanGoal(byte[] val) {
		System.arraycopy( val, 0, this.mRawPacket, PL.GOAL.getPos(), val.length );
	}
	
	public byte[] getUrbanGoal() {
		return Arrays.copyOfRange( this.mRawPacket, PL.GOAL.getPos(), PL.GOAL.getPos()+PL.GOAL.getLen() );
	}
}
