/*
 * Reads and writes a condition summary packed into offsets 3 to 12 of a BandPacket's raw array:
 * two one-byte fields, three two-byte sleep times, then recover and stress bytes. The lengths add
 * up to 1 + 1 + 2 + 2 + 2 + 1 + 1 = 10, which is ML. Single-byte fields are indexed directly.
 * Two-byte fields are copied in from, and out to, separate arrays, so callers handle their byte
 * order. The no-argument constructor builds a new packet with fixed values; the byte[] constructor
 * wraps a given array unchanged.
 */
package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Urban_Condition_Info extends BandPacket {
	final static byte ML = 10;
	public Urban_Condition_Info( byte[] pRaw_Packet ){
		super( pRaw_Packet );	
	}
	
	public Urban_Condition_Info() {
		super( ML );
		
		this.setSTX( (byte)0xAA );	
		this.setMT( (byte)0x15 );	
		this.setDL( ML );	
		this.setETX1( (byte)0xA5 );
		this.setETX2( (byte)0x5A );
		this.setETX3( (byte)0x7E );
	}

	/**
	 * Each entry's pos plus len equals the next entry's pos; changing one length means shifting
	 * every later offset and updating ML to match.
	 */
	public enum PL {
		CONDITION 		( 3, 1 ), 
		SLEEP 			( 4, 1 ), 		
		TOTAL_SLEEP_TIME( 5, 2 ),
		DEEP_SLEEP_TIME	( 7, 2 ),
		LIGHT_SLEEP_TIME( 9, 2 ),
		RECOVER			( 11, 1 ), 
		STRESS			( 12, 1 ), 
		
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
	
	public void setCondition( byte val ) {
		this.mRawPacket[ PL.CONDITION.getPos() ] = val;
	}
	
	public byte getCondition() {
		return this.mRawPacket[ PL.CONDITION.getPos() ];
	}
	
	public void setSleep(byte val) {
		this.mRawPacket[ PL.SLEEP.getPos() ] = val;
	}
	
	public byte getSleep() {
		return this.mRawPacket[ PL.SLEEP.getPos() ];
	}
	
	/**
	 * Copies val.length bytes to offset 5, so pass exactly 2; a 3-byte array would overwrite
	 * DEEP_SLEEP_TIME's first byte at offset 7.
	 */
	public void setTotalSleep(byte[] val) {
		System.arraycopy( val, 0, this.mRawPacket, PL.TOTAL_SLEEP_TIME.getPos(), val.length );
	}
	
	/**
	 * Returns a new 2-byte array from copyOfRange(5, 7); edits to it do not change the packet.
	 */
	public byte[] getTotalSleep() {
		return Arrays.copyOfRange( this.mRawPacket, PL.TOTAL_SLEEP_TIME.getPos(), PL.TOTAL_SLEEP_TIME.getPos()+PL.TOTAL_SLEEP_TIME.getLen() );
	}

	public void setDeep(byte[] val) {
		System.arraycopy( val, 0, this.mRawPacket, PL.DEEP_SLEEP_TIME.getPos(), val.length );
	}
	
	public byte[] getDeep() {
		return Arrays.copyOfRange( this.mRawPacket, PL.DEEP_SLEEP_TIME.getPos(), PL.DEEP_SLEEP_TIME.getPos()+PL.DEEP_SLEEP_TIME.getLen() );
	}
	
	/**
	 * Writes at offset 9, so a longer array spills into RECOVER at 11 and STRESS at 12.
	 */
	public void setLight(byte[] val) {
		System.arraycopy( val, 0, this.mRawPacket, PL.LIGHT_SLEEP_TIME.getPos(), val.length );
	}
	
	public byte[] getLight() {
		return Arrays.copyOfRange( this.mRawPacket, PL.LIGHT_SLEEP_TIME.getPos(), PL.LIGHT_SLEEP_TIME.getPos()+PL.LIGHT_SLEEP_TIME.getLen() );
	}
	
	public void setRecover(byte val) {
		this.mRawPacket[ PL.RECOVER.getPos() ] = val;
	}
	
	public byte getRecover() {
		return this.mRawPacket[ PL.RECOVER.getPos() ];
	}
	
	public void setStress(byte val) {
		this.mRawPacket[ PL.STRESS.getPos() ] = val;
	}
	
	public byte getStress() {
		return this.mRawPacket[ PL.STRESS.getPos() ];
	}
}
