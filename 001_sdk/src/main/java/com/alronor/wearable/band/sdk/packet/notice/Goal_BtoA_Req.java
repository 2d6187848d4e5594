/*
 * Frames the request with message type 0x76, paired with Goal_BtoA_Cfm's 0x77. It carries a
 * goal-type byte at index 3. Because of that byte, ML is 1, unlike the payload-free requests
 * beside it.
 */
package com.alronor.wearable.band.sdk.packet.notice;

import com.alronor.wearable.band.sdk.packet.BandPacket;

public class Goal_BtoA_Req extends BandPacket {
	static final byte ML = 0x01;

	public Goal_BtoA_Req(byte[] buf) {
		super(buf);
	}

	public Goal_BtoA_Req() {
		super(ML);

		/****
		 * Set head info
		 */
		this.setSTX((byte) 0xAA);
		this.setMT((byte) 0x76);
		this.setDL(ML);
		/****
		 * Set end info
		 */
		this.setETX1((byte) 0xA5);
		this.setETX2((byte) 0x5A);
		this.setETX3((byte) 0x7E);
	}

	public byte getGoalType() {
		return mRawPacket[PL.GOAL_TYPE.getPos()];
	}

	public void setGoalType(byte val) {
		// Writes the goal type at index 3. The byte array constructor lets the same field be read
		// back from received bytes.
		mRawPacket[PL.GOAL_TYPE.getPos()] = val;
	}

	public enum PL {
		GOAL_TYPE(3, 1);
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
