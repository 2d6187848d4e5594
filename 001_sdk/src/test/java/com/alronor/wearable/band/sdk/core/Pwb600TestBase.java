/*
 * Points the shared band test base at the PWB_600 model and adds helpers that read its frames,
 * each laid out as main byte, sub byte, payload length, then payload.
 */
package com.alronor.wearable.band.sdk.core;

import static org.junit.Assert.assertEquals;

import com.alronor.wearable.band.sdk.core.interfaces.OnCompleteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * A stand-in PWB_600 band, which speaks the unframed main/sub protocol.
 */
public abstract class Pwb600TestBase extends BandTestBase {

	@Override
	protected BandUUID model() {
		return BandUUID.PWB_600;
	}

	/** Makes a request the band answers with a status only, and returns the payload it kept. */
	protected byte[] set(int main, int sub, Consumer<OnCompleteListener> request) {
		// Clearing the key first keeps a value left by an earlier request from passing the check.
		// Main 0x30 with sub 0x03 gives key 0x3003.
		band.settings.remove(main << 8 | sub);
		assertEquals(Arrays.asList(0, null), Arrays.asList(call(request)));
		return band.settings.get(main << 8 | sub);
	}

	/** The main and sub of the last frame the band received. */
	protected int lastReceived() {
		List<byte[]> received = band.received();
		byte[] frame = received.get(received.size() - 1);
		// Masking with 0xFF keeps main or sub values of 0x80 and above from turning negative when
		// shifted.
		return (frame[0] & 0xFF) << 8 | (frame[1] & 0xFF);
	}

	/** The payloads of the frames with this main and sub that the band received, in order. */
	protected List<byte[]> received(int main, int sub) {
		List<byte[]> payloads = new ArrayList<byte[]>();
		for (byte[] frame : band.received()) {
			// The payload starts at byte 3 and its length comes from byte 2 of the frame.
			if ((frame[0] & 0xFF) == main && (frame[1] & 0xFF) == sub) payloads.add(Arrays.copyOfRange(frame, 3, 3 + frame[2]));
		}
		return payloads;
	}
}
