package com.alronor.wearable.band.sdk.packet.urban;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

/**
 * Reads and writes an activity summary in offsets 3 to 10 of a BandPacket's raw array. Step,
 * distance and calories are two-byte fields, each moved as a raw array, and HRM and stress are
 * single bytes. The field lengths 2 + 2 + 2 + 1 + 1 add up to ML = 8. The no-argument constructor
 * builds a new packet with fixed values, and the byte[] constructor wraps a given array unchanged.
 */
public class Urban_Info extends BandPacket {
	final static byte ML = 8;
	public Urban_Info( byte[] pRaw_Packet ){
		super( pRaw_Packet );	
	}
	
	public Urban_Info() {
		super( ML );
		
		this.setSTX( (byte)0xAA );	
		this.setMT( (byte)0x12 );	
		this.setDL( ML );	
		this.setETX1( (byte)0xA5 );
		this.setETX2( (byte)0x5A );
		this.setETX3( (byte)0x7E );
	}

	/**
	 * Offsets are contiguous, so a field's end (pos + len) is the next field's pos: STEP covers
	 * 3–4, DISTANCE 5–6, CALORIES 7–8.
	 */
	public enum PL {
		STEP 			( 3, 2 ), 
		DISTANCE 		( 5, 2 ), 
		CALORIES 		( 7, 2 ),
		HRM				( 9, 1 ), 
		STRESS 			(10, 1 ), 
		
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
	 * Copies val.length bytes to offset 3; pass exactly 2, because a third byte would land on
	 * DISTANCE at offset 5.
	 */
	public void setStep(byte[] val) {
		System.arraycopy( val, 0, this.mRawPacket, PL.STEP.getPos(), val.length );
	}
	
	/**
	 * Returns a new 2-byte copy, copyOfRange(3, 5), with the bytes in packet order and no number
	 * built from them.
	 */
	public byte[] getStep() {
		return Arrays.copyOfRange( this.mRawPacket, PL.STEP.getPos(), PL.STEP.getPos()+PL.STEP.getLen() );
	}

	public void setDistance(byte[] val) {
		System.arraycopy( val, 0, this.mRawPacket, PL.DISTANCE.getPos(), val.length );
	}
	
	public byte[] getDistance() {
		return Arrays.copyOfRange( this.mRawPacket, PL.DISTANCE.getPos(), PL.DISTANCE.getPos()+PL.DISTANCE.getLen() );
	}
	
	public void setCalories(byte[] val) {
		System.arraycopy( val, 0, this.mRawPacket, PL.CALORIES.getPos(), val.length );
	}
	
	public byte[] getCalories() {
		return Arrays.copyOfRange( this.mRawPacket, PL.CALORIES.getPos(), PL.CALORIES.getPos()+PL.CALORIES.getLen() );
	}
	
	/**
	 * Returns a signed byte; use value & 0xFF for readings above 127.
	 */
	public byte getHRM() {
		return this.mRawPacket[ PL.HRM.getPos() ];
	}
	
	public void setHRM(byte val) {
		this.mRawPacket[ PL.HRM.getPos() ] = val;
	}
	
	public byte getStress() {
		return this.mRawPacket[ PL.STRESS.getPos() ];
	}
	
	public void setStress(byte val) {
		this.mRawPacket[ PL.STRESS.getPos() ] = val;
	}
}
