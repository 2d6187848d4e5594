/*
 * Builds an outgoing 0x09 frame of 19 bytes: an eight-byte RTC block at indexes 3 to 10, then a
 * four-byte profile at 11 to 14, with the checksum at 15. Both setters copy raw bytes as given;
 * call writeChecksum after them.
 */
package com.alronor.wearable.pwb200.sdk.packet.sleep;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

public class RtcProfilePacket extends Packet {

	public RtcProfilePacket() {
		super((byte) 0x0C);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x09);
		setDataLength((byte) 0x0C);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	public void setRtc(byte[] rtc) {
		System.arraycopy(rtc, 0, buffer, RtcProfileField.RTC.getPosition(), rtc.length);
	}

	public void setProfile(byte[] profile) {
		System.arraycopy(profile, 0, buffer, RtcProfileField.PROFILE.getPosition(), profile.length);
	}

	public enum RtcProfileField {
		RTC(3, 8),
		PROFILE(11, 4),
		;

		private final int pos;
		private final int len;

		RtcProfileField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
