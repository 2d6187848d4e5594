/*
 * Builds the outgoing frame for message type 0x56 holding three one-byte unit selectors. Each
 * setter writes its own fixed index, so they can be called in any order, and unset slots keep
 * whatever the constructor left there.
 */
package com.alronor.wearable.pwb200.sdk.packet.setting;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

/**
 * MT 0x56, 3-byte payload: DISTANCE at index 3, SPEED at index 4, ALTITUDE at index 5; the frame
 * is 10 bytes.
 */
public class UnitPacket extends Packet {

	public UnitPacket() {
		// Three selector bytes plus the 7 fixed bytes gives the 10-byte frame; keep this equal to
		// the data length below.
		super((byte) 0x03);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x56);
		setDataLength((byte) 0x03);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	/**
	 * Writes index 3 unchecked. The enum constant is DISTANCE, while the setter name adds "Unit".
	 */
	public void setDistanceUnit(byte distanceUnit) {
		buffer[UnitField.DISTANCE.getPosition()] = distanceUnit;
	}

	public void setSpeedUnit(byte speedUnit) {
		buffer[UnitField.SPEED.getPosition()] = speedUnit;
	}

	public void setAltitudeUnit(byte altitudeUnit) {
		buffer[UnitField.ALTITUDE.getPosition()] = altitudeUnit;
	}

	public enum UnitField {
		DISTANCE(3, 1),
		SPEED(4, 1),
		ALTITUDE(5, 1),
		;

		private final int pos;
		private final int len;

		UnitField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
