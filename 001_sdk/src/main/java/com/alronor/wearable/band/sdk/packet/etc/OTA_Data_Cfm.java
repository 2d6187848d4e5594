/*
 * Confirms an OTA data page with a status byte at index 3 and a two-byte page number at indexes 4
 * and 5, three payload bytes in all, hence ML 3. The no-argument constructor builds an outgoing
 * frame of type 0x97, and the other constructor wraps received bytes.
 */
package com.alronor.wearable.band.sdk.packet.etc;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class OTA_Data_Cfm extends BandPacket{

	static final byte ML = 3;

	public OTA_Data_Cfm(byte[] packet) {
		super(packet);
	}

	public OTA_Data_Cfm() {
		super(ML);

		this.setSTX((byte) 0xAA);
		this.setMT((byte) 0x97);
		this.setDL(ML);
		this.setETX1((byte) 0xA5);
		this.setETX2((byte) 0x5A);
		this.setETX3((byte) 0x7E);
	}

    public enum PL {
	    STATUS(3, 1),
	    PAGE_NUM(4, 2),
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

	public byte getStatus() {
		return this.mRawPacket[PL.STATUS.getPos()];
	}
    public void setStatus(byte status) {
		this.mRawPacket[PL.STATUS.getPos()] = status;
	}

    /**
     * Returns a new two-byte copy, so changing it leaves the packet untouched; the caller decides
     * the byte order of the number.
     */
    public byte[] getPageNum() {
    	return Arrays.copyOfRange(this.mRawPacket, PL.PAGE_NUM.getPos(), PL.PAGE_NUM.getPos()+PL.PAGE_NUM.getLen());
	}
	public void setPageNum(byte[] val) {
		System.arraycopy(val, 0, this.mRawPacket, PL.PAGE_NUM.getPos(), val.length);
	}
}
