/*
 * Carries one OTA data chunk in a frame of type 0x96: a send number at index 3 and twelve data
 * bytes from index 4, making ML 13.
 */
package com.alronor.wearable.band.sdk.packet.etc;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class OTA_Data_Req extends BandPacket{

	static final byte ML = 13;

	public OTA_Data_Req(byte[] packet) {
		super(packet);
	}

	public OTA_Data_Req() {
		super(ML);

		this.setSTX((byte) 0xAA);
		this.setMT((byte) 0x96);
		this.setDL(ML);
		this.setETX1((byte) 0xA5);
		this.setETX2((byte) 0x5A);
		this.setETX3((byte) 0x7E);
	}

    public enum PL {
	    SEND_NUM(3, 1),
	    DATA(4, 12),
    	;
	
		private final int pos;
		private final int len;
	
		PL(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}
    
		public int getPos() {
			return this.pos;
		}
  		public int getLen() {
			return this.len;
		}
    } 

    public byte[] getData(){
    	return Arrays.copyOfRange(this.mRawPacket, PL.DATA.getPos(), PL.DATA.getPos()+PL.DATA.getLen());
	}
	/**
	 * Writes val.length bytes from index 4, so val must hold at most 12 bytes to stay within DATA;
	 * a shorter array leaves the rest of DATA as it was.
	 */
	public void setData(byte[] val) {
		System.arraycopy(val, 0, this.mRawPacket, PL.DATA.getPos(), val.length);
	}

	public byte getSendNum() {
		return this.mRawPacket[PL.SEND_NUM.getPos()];
	}
    public void setSendNum(byte val) {
		this.mRawPacket[PL.SEND_NUM.getPos()] = val;
	}
}
