/*
 * Builds a request with an empty payload: ML is 0, so it defines no PL enum and no accessors, only
 * the fixed values the no-argument constructor writes.
 */
package com.alronor.wearable.band.sdk.packet.setting;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Version_Req extends BandPacket {
	final static byte ML = 0;
	public Version_Req( byte[] pRaw_Packet ){
		super( pRaw_Packet );	
	}
	
	public Version_Req() {
		super( ML );
		
		this.setSTX( (byte)0xAA );	
		this.setMT( (byte)0x58 );	
		this.setDL( ML );	
		this.setETX1( (byte)0xA5 );
		this.setETX2( (byte)0x5A );
		this.setETX3( (byte)0x7E );
	}
}
