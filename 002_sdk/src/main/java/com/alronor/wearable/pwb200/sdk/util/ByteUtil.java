/*
 * Static helpers that turn the phone clock and integers into the byte forms packets carry, and
 * turn locale-formatted numbers back into text that Float can parse.
 */
package com.alronor.wearable.pwb200.sdk.util;

import java.util.Calendar;

/**
 * Byte helpers for building packets.
 */
public class ByteUtil {

	/**
	 * The band clock as 8 BCD bytes: year (last two digits), month, day, hour on a 12-hour clock
	 * (0 is sent as 12), minute, second, day of week (1 is Sunday) and AM/PM (0 is AM).
	 */
	public static byte[] getRtcBytes() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.HOUR runs from 0 to 11, so both noon and midnight read 0 and need rewriting to
		// 12.
		int hour = calendar.get(Calendar.HOUR);
		if (hour == 0) {
			hour = 12;
		}
		byte[] rtc = new byte[8];
		rtc[0] = toBcd(calendar.get(Calendar.YEAR) % 100);
		// Calendar.MONTH counts from 0, so January becomes 1 here.
		rtc[1] = toBcd(calendar.get(Calendar.MONTH) + 1);
		rtc[2] = toBcd(calendar.get(Calendar.DATE));
		rtc[3] = toBcd(hour);
		rtc[4] = toBcd(calendar.get(Calendar.MINUTE));
		rtc[5] = toBcd(calendar.get(Calendar.SECOND));
		rtc[6] = toBcd(calendar.get(Calendar.DAY_OF_WEEK));
		rtc[7] = toBcd(calendar.get(Calendar.AM_PM));
		return rtc;
	}

	/**
	 * Two decimal digits in one byte, e.g. 26 gives 0x26.
	 */
	private static byte toBcd(int value) {
		// This only holds for 0 to 99. For example, 7 gives 0x07 and 59 gives 0x59.
		return (byte) (((value / 10) << 4) | (value % 10));
	}

	/**
	 * The low length bytes of value, most significant first, e.g. 300 in 2 bytes gives {0x01,0x2C}.
	 */
	public static byte[] toBytes(int value, int length) {
		byte[] result = new byte[length];
		for (int i = 0; i < length; i++) {
			// Shifting by 8*i brings byte i, counted from the low end, into the low 8 bits, and
			// the cast keeps just those bits. A negative value sign-extends, so -1 in 2 bytes
			// gives {0xFF,0xFF}.
			result[length - 1 - i] = (byte) (value >> (8 * i));
		}
		return result;
	}

	/**
	 * Makes a String.format number readable by Float.valueOf whatever the locale: digits become
	 * ASCII digits, and any other character but a minus sign becomes the decimal point, e.g. "5,50"
	 * gives "5.50".
	 */
	public static String normalizeNumber(String number) {
		StringBuilder result = new StringBuilder();
		for (char c : number.toCharArray()) {
			if (Character.isDigit(c)) {
				// Character.digit accepts any Unicode decimal digit, such as Arabic-Indic digits,
				// and forDigit returns its ASCII form.
				result.append(Character.forDigit(Character.digit(c, 10), 10));
			} else if (c == '-') {
				result.append(c);
			} else {
				// A grouping separator or a space also becomes '.', so only input with a single
				// separator and no grouping parses back correctly.
				result.append('.');
			}
		}
		return result.toString();
	}
}
