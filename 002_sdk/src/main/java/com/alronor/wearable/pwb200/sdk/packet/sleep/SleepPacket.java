/*
 * Reads a 0x0A sleep frame with an 11-byte body: single-byte status, condition, sleep, recovery
 * and stress values plus three two-byte time counts, with the checksum at index 14. Received bytes
 * arrive through the byte[] constructor. The inherited STX, checksum and footer methods do the
 * validity checks, and the getters do not call them.
 */
package com.alronor.wearable.pwb200.sdk.packet.sleep;

import com.alronor.wearable.pwb200.sdk.packet.Packet;

import java.util.Arrays;

public class SleepPacket extends Packet {
	public SleepPacket(byte[] data) {
		super(data);
	}

	public SleepPacket() {
		super((byte) 0x0B);
		setStx((byte) 0xaa);
		setMessageType((byte) 0x0a);
		setDataLength((byte) 0x0b);
		setEtx1((byte) 0xA5);
		setEtx2((byte) 0x5A);
		setEtx3((byte) 0x7E);
	}

	public byte getStatus() {
		// Returns the raw signed byte; mask with 0xFF to get 0 to 255.
		return buffer[SleepField.STATUS.getPosition()];
	}

	public byte getCondition() {
		return buffer[SleepField.CONDITION.getPosition()];
	}
	
	public byte getSleep() {
		return buffer[SleepField.SLEEP.getPosition()];
	}

	public byte[] getTotalSleepTime() {
		// Returns a fresh two-byte copy in wire order. If the received array is shorter than 8
		// bytes, the missing bytes come back as zero; if it is shorter than 6, copyOfRange throws.
		return Arrays.copyOfRange(buffer, SleepField.TOTAL_SLEEP_TIME.getPosition(),
				SleepField.TOTAL_SLEEP_TIME.getPosition() + SleepField.TOTAL_SLEEP_TIME.getLength());
	}

	public byte[] getDeepSleepTime() {
		return Arrays.copyOfRange(buffer, SleepField.DEEP_SLEEP_TIME.getPosition(),
				SleepField.DEEP_SLEEP_TIME.getPosition() + SleepField.DEEP_SLEEP_TIME.getLength());
	}

	public byte[] getLightSleepTime() {
		return Arrays.copyOfRange(buffer, SleepField.LIGHT_SLEEP_TIME.getPosition(),
				SleepField.LIGHT_SLEEP_TIME.getPosition() + SleepField.LIGHT_SLEEP_TIME.getLength());
	}

	public byte getRecover() {
		return buffer[SleepField.RECOVER.getPosition()];
	}

	public byte getStress() {
		return buffer[SleepField.STRESS.getPosition()];
	}

	public enum SleepField {
		STATUS(3, 1),
		CONDITION(4, 1),
		SLEEP(5, 1),
		TOTAL_SLEEP_TIME(6, 2),		// 수면모드중 총 수면시간
		DEEP_SLEEP_TIME(8, 2),		// 수면모드중 총 깊은수면 시간
		LIGHT_SLEEP_TIME(10, 2),	// 수면모드중 총 가벼운 수면시간
		RECOVER(12, 1),				// 수면모드중 회복력
		STRESS(13, 1),				// 수면모드중 stress
		;

		private final int pos;
		private final int len;

		SleepField(int pos, int len) {
			this.pos = pos;
			this.len = len;
		}

		public int getPosition() {
			return pos;
		}

		public int getLength() {
			return len;
		}
	}
}
