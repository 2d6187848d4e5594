/*
 * Frames a request with message type 0x78, the same type that Goal_AtoB_Req uses. Here DL is 4,
 * and the payload holds a mode byte, a type byte and a 2-byte goal value. In the code shown, only
 * the data length and the payload tell the two layouts apart.
 */
package com.alronor.wearable.band.sdk.packet.notice;

import com.alronor.wearable.band.sdk.packet.BandPacket;

import java.util.Arrays;

public class Goal_AtoB_Req_Over_250 extends BandPacket {
	static final byte ML = 0x04;

	public Goal_AtoB_Req_Over_250(byte[] buf) {
		super(buf);
	}

	public Goal_AtoB_Req_Over_250() {
		super(ML);

		/****
		 * Set head info
		 */
		this.setSTX((byte) 0xAA);
		this.setMT((byte) 0x78);
		// DL is set to 4, which is 1 + 1 + 2 from PL, in place of Goal_AtoB_Req's 0.
		this.setDL(ML);
		/****
		 * Set end info
		 */
		this.setETX1((byte) 0xA5);
		this.setETX2((byte) 0x5A);
		this.setETX3((byte) 0x7E);
	}

	public void setMode(byte val) {
		mRawPacket[PL.MODE.getPos()] = val;
	}
	
	public byte getMode() {
		return mRawPacket[PL.MODE.getPos()];
	}
	
	public void setType(byte val) {
		mRawPacket[PL.TYPE.getPos()] = val;
	}
	
	public byte getType() {
		return mRawPacket[PL.TYPE.getPos()];
	}
	
	public void setGoalValue(byte[] val) {
		// Pass exactly 2 bytes, because the copy runs for val.length from index 5. getGoalValue
		// returns a copy of indices 5 and 6.
		System.arraycopy(val, 0, mRawPacket, PL.GOAL_VALUE.getPos(), val.length);
	}

	public byte[] getGoalValue() {
		return Arrays.copyOfRange(mRawPacket, PL.GOAL_VALUE.getPos(),
				PL.GOAL_VALUE.getPos() + PL.GOAL_VALUE.getLen());
	}

	public enum PL {
		MODE(3, 1),
		TYPE(4, 1), 
		GOAL_VALUE(5, 2);

		private final int pos;
		private final int len;

		PL(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPos() {
			return pos;
		}

		public int getLen() {
			return len;
		}
	}
}
