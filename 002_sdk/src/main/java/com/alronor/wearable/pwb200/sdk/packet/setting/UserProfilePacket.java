/*
 * Builds the outgoing frame for message type 0x52, whose four profile bytes are copied in as one
 * block by setProfile.
 */
package com.alronor.wearable.pwb200.sdk.packet.setting;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

/**
 * MT 0x52, 4-byte payload: PROFILE at indexes 3-6; the frame is 11 bytes.
 */
public class UserProfilePacket extends Packet {

	public UserProfilePacket() {
		// Four payload bytes plus the 7 fixed bytes gives the 11-byte frame.
		super((byte) 0x04);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x52);
		setDataLength((byte) 0x04);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	/**
	 * Copies profile.length bytes unchanged; a 4-byte array fills indexes 3-6, and a longer one
	 * runs past the payload.
	 */
	public void setProfile(byte[] profile) {
		System.arraycopy(profile, 0, buffer, UserProfileField.PROFILE.getPosition(), profile.length);
	}

	public enum UserProfileField {
		PROFILE(3, 4),
		;

		private final int pos;
		private final int len;

		UserProfileField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
