/*
 * Starts an OTA transfer with a four-byte total length at indexes 3 to 6 and a two-byte total page
 * count at 7 and 8, six payload bytes in all, hence ML 6. The no-argument constructor sets type
 * 0x94 and the framing, and both values travel as raw byte arrays whose byte order this class
 * leaves to the caller.
 */
package com.alronor.wearable.band.sdk.packet.etc;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class OTA_Start_Req extends BandPacket{

	static final byte ML = 6;

	public OTA_Start_Req(byte[] packet) {
		super(packet);
	}

	public OTA_Start_Req() {
		super(ML);

		this.setSTX((byte) 0xAA);
		this.setMT((byte) 0x94);
		this.setDL(ML);
		this.setETX1((byte) 0xA5);
		this.setETX2((byte) 0x5A);
		this.setETX3((byte) 0x7E);
	}

	public enum PL {
	    TOTAL_LENTH(3, 4),
	    TOTAL_PAGE_NUM(7, 2)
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

	public byte[] getTotalLen(){
		return Arrays.copyOfRange(this.mRawPacket, PL.TOTAL_LENTH.getPos(), PL.TOTAL_LENTH.getPos()+PL.TOTAL_LENTH.getLen());
    }
    /**
     * Expects exactly four bytes: a shorter array leaves the rest of the field unchanged, and a
     * longer one carries on into TOTAL_PAGE_NUM at index 7.
     */
    public void setTotalLen(byte[] val) {
		System.arraycopy(val, 0, this.mRawPacket, PL.TOTAL_LENTH.getPos(), val.length);
	}

	public byte[] getTotalPageNum() {
		return Arrays.copyOfRange(this.mRawPacket, PL.TOTAL_PAGE_NUM.getPos(), PL.TOTAL_PAGE_NUM.getPos()+PL.TOTAL_PAGE_NUM.getLen());
	}
    public void setTotalPageNum(byte[] val) {
		System.arraycopy(val, 0, this.mRawPacket, PL.TOTAL_PAGE_NUM.getPos(), val.length);
	}
}
