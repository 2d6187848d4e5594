/*
 * Reads back what the band received in the framed layout, where byte 1 of a frame is its MT, byte
 * 2 its payload length, and the payload starts at byte 3.
 */
package com.alronor.wearable.band.sdk.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A stand-in band below PWB_600 (PWB_250 unless model() says otherwise), which speaks the framed
 * protocol.
 */
public abstract class FramedBandTestBase extends BandTestBase {

	/** The payloads of the frames of this MT that the band received, in order. */
	protected List<byte[]> received(int mt) {
		List<byte[]> payloads = new ArrayList<byte[]>();
		for (byte[] frame : band.received()) {
			if ((frame[1] & 0xFF) == mt) payloads.add(Arrays.copyOfRange(frame, 3, 3 + frame[2]));
		}
		return payloads;
	}

	/** The MTs of the frames the band received, in order, as "0x.." strings. */
	protected List<String> receivedTypes() {
		List<String> types = new ArrayList<String>();
		// Masking with 0xFF keeps MTs above 0x7F positive, so 0x94 prints as "0x94".
		for (byte[] frame : band.received()) types.add(String.format("0x%02X", frame[1] & 0xFF));
		return types;
	}
}
