/*
 * Builds the outgoing frame for message type 0x5C, which holds a start time and an end time as
 * separate hour and minute bytes. Each setter writes one byte at a fixed index, so they can run in
 * any order.
 */
package com.alronor.wearable.pwb200.sdk.packet.setting;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

/**
 * MT 0x5C, 4-byte payload: START_HOUR at index 3, START_MINUTE at index 4, END_HOUR at index 5,
 * END_MINUTE at index 6; the frame is 11 bytes.
 */
public class AlarmTimePacket extends Packet {

	public AlarmTimePacket() {
		// Four one-byte fields give a payload length of 4, and the data length below repeats that
		// value.
		super((byte) 0x04);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x5C);
		setDataLength((byte) 0x04);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	/**
	 * No range check is made here; whatever byte the caller passes is stored unchanged.
	 */
	public void setStartHour(byte startHour) {
		buffer[AlarmTimeField.START_HOUR.getPosition()] = startHour;
	}

	public void setStartMinute(byte startMinute) {
		buffer[AlarmTimeField.START_MINUTE.getPosition()] = startMinute;
	}

	public void setEndHour(byte endHour) {
		buffer[AlarmTimeField.END_HOUR.getPosition()] = endHour;
	}

	public void setEndMinute(byte endMinute) {
		buffer[AlarmTimeField.END_MINUTE.getPosition()] = endMinute;
	}

	/**
	 * Positions 3 to 6 are consecutive single bytes, so reordering them changes the wire layout.
	 */
	public enum AlarmTimeField {
		START_HOUR(3, 1),
		START_MINUTE(4, 1),
		END_HOUR(5, 1),
		END_MINUTE(6, 1),
		;

		private final int pos;
		private final int len;

		AlarmTimeField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}
	}
}
