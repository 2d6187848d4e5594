/*
 * Shared JUnit fixture. Before each test it switches the Robolectric Bluetooth adapter on,
 * installs a StandInBand at the test address, and builds the client through PWB_200_ClientManager,
 * logging each connect-state callback. Subclasses call connect, drive requests through call or
 * band frames, and inspect what the band got through received. waitFor is the single wait loop: it
 * advances the main looper in virtual time while background threads run in real time.
 */
package com.alronor.wearable.pwb200.sdk.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.alronor.wearable.pwb200.sdk.core.interfaces.OnCompleteListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.PWB_200_Client;
import com.alronor.wearable.stub.StandInBand;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Puts a stand-in band on a switched-on adapter and builds the client as an app would.
 */
public abstract class BandTestBase {
	protected static final String ADDRESS = "00:11:22:33:44:55";
	protected StandInBand band;
	protected PWB_200_Client client;
	/** The connect states the app's callback saw, as "code:state". */
	protected final List<String> states = new ArrayList<String>();

	@Before
	public void setUpBand() {
		// The adapter is turned on before the client is built. ConnectionTest turns it off again
		// to get connect code 3.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// The name "PWB200" and RSSI -60 are what scan callbacks report, as ConnectionTest checks.
		band = StandInBand.install(StandInBand.Model.PWB_200, ADDRESS, "PWB200", -60);
		client = PWB_200_ClientManager.getInstance().create(RuntimeEnvironment.getApplication(), profile());
		// Logs every connect-state callback in order, e.g. 0:CONNECTING and then 0:CONNECTED after
		// connect.
		client.registerBandConnectStateCallback((code, state) -> states.add(code + ":" + state));
	}

	protected static UserProfile profile() {
		UserProfile profile = new UserProfile();
		profile.setAge(30);
		profile.setGender(1);
		profile.setHeight(175);
		profile.setWeight(70);
		return profile;
	}

	@After
	public void tearDownBand() {
		band.remove();
	}

	/** Connects to the band and waits for the handshake. */
	protected void connect() {
		client.bandConnect(ADDRESS);
		// Returns only once isBandConnected is true, so later requests start after the handshake
		// has finished. It fails after 10 seconds otherwise.
		waitFor(client::isBandConnected);
	}

	/** Makes a request and waits for its listener's first result: {status, data}. */
	protected static Object[] call(Consumer<OnCompleteListener> request) {
		List<Object[]> results = new CopyOnWriteArrayList<Object[]>();
		// The listener may be called off the test thread, hence the copy-on-write list. Later
		// results, such as progress reports, are ignored.
		request.accept((status, data) -> results.add(new Object[]{status, data}));
		waitFor(() -> !results.isEmpty());
		return results.get(0);
	}

	/** The payload of the last frame of this message type that the band received, or null. */
	protected byte[] received(int messageType) {
		byte[] payload = null;
		for (byte[] frame : band.received()) {
			// The frame is read as byte 1 the message type, byte 2 the payload length and the
			// payload from byte 3. The loop keeps overwriting, so the last matching frame wins.
			if ((frame[1] & 0xFF) == messageType) payload = Arrays.copyOfRange(frame, 3, 3 + frame[2]);
		}
		return payload;
	}

	protected static byte[] bytes(int... values) {
		byte[] result = new byte[values.length];
		// Each int is cut to its low byte, so 0xD2 becomes (byte) -46, and values above 0xFF must
		// be split into bytes by the caller.
		for (int i = 0; i < values.length; i++) result[i] = (byte) values[i];
		return result;
	}

	/** Runs the main looper, with real time for the request thread, until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) {
		// The limit is ten seconds of real time. Each round advances the main looper by 50 ms of
		// virtual time, then sleeps 5 ms so that TaskExecutor's thread and the band's threads can
		// progress.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
