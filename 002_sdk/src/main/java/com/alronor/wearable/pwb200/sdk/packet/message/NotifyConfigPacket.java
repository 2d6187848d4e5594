/*
 * Builds an outgoing 0x90 frame of 10 bytes: three one-byte settings at indexes 3 to 5, the
 * checksum at 6 and the end markers at 7 to 9. The constructor leaves the settings zero and the
 * checksum unset, so set the three values and then call writeChecksum.
 */
package com.alronor.wearable.pwb200.sdk.packet.message;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

public class NotifyConfigPacket extends Packet {

	public NotifyConfigPacket() {
		super((byte) 0x03);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x90);
		setDataLength((byte) 0x03);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	public void setDisplayTime(byte displayTime) {
		buffer[NotifyConfigField.DISPLAY_TIME.getPosition()] = displayTime;
	}

	public void setVibrate(byte vibrate) {
		buffer[NotifyConfigField.VIBRATE.getPosition()] = vibrate;
	}

	public void setStorageType(byte storageType) {
		buffer[NotifyConfigField.STORAGE_TYPE.getPosition()] = storageType;
	}

	public enum NotifyConfigField {
		DISPLAY_TIME(3, 1),
		VIBRATE(4, 1),
		STORAGE_TYPE(5, 1),
		;

		private final int pos;
		private final int len;

		NotifyConfigField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
