/*
 * Sets up each test with a band installed at a fixed address on an enabled Bluetooth adapter, and
 * a client made through PWB_ClientManager for the model that model() returns. Every connect-state
 * callback is recorded in states. Tests then drive the client with connect(), call() and
 * waitFor(), which step Robolectric's main looper forward while real time lets background work
 * run. tearDownBand() removes the band after each test.
 */
package com.alronor.wearable.band.sdk.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.alronor.wearable.band.sdk.core.interfaces.OnCompleteListener;
import com.alronor.wearable.band.sdk.core.interfaces.PWB_Client;
import com.alronor.wearable.stub.StandInBand;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;

/**
 * Puts a stand-in band of model() on a switched-on adapter and builds the client as an app would.
 */
public abstract class BandTestBase {
	protected static final String ADDRESS = "00:11:22:33:44:66";
	protected StandInBand band;
	protected PWB_Client client;
	/** The connect states the app's callback saw, as "code:state". */
	protected final List<String> states = new ArrayList<String>();

	/** The band the tests of a class talk to. */
	protected BandUUID model() {
		return BandUUID.PWB_250;
	}

	@Before
	public void setUpBand() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// The model is looked up by the BandUUID constant's name, so a model() value with no
		// StandInBand.Model of the same name makes valueOf throw and setup fails; -60 is the RSSI
		// the scan test expects back.
		band = StandInBand.install(StandInBand.Model.valueOf(model().name()), ADDRESS, model().name(), -60);
		UserProfile profile = new UserProfile();
		profile.setAge(30);
		profile.setGender(1);
		profile.setHeight(175);
		profile.setWeight(70);
		client = PWB_ClientManager.getInstance().create(RuntimeEnvironment.getApplication(), profile, model());
		client.registerBandConnectStateCallback((code, state) -> states.add(code + ":" + state));
	}

	@After
	public void tearDownBand() {
		band.remove();
	}

	/** Connects to the band and waits for the handshake. */
	protected void connect() {
		client.bandConnect(ADDRESS);
		waitFor(client::isBandConnected);
	}

	/** Makes one request through the public API and waits for its result: {status, data}. */
	protected static Object[] call(Consumer<OnCompleteListener> request) {
		List<Object[]> results = new CopyOnWriteArrayList<Object[]>();
		// Only the first result is returned. The copy-on-write list lets the listener add from
		// another thread while waitFor polls it.
		request.accept((status, data) -> results.add(new Object[]{status, data}));
		waitFor(() -> !results.isEmpty());
		return results.get(0);
	}

	/** The low byte of each value. */
	protected static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
		return b;
	}

	/** Runs the main looper, with real time for the request thread, until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) {
		// The condition is checked before any looper time passes, so a condition that already
		// holds returns at once.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Each round advances the looper clock by 50 ms, running whatever falls due, then
			// sleeps 5 ms of real time; the test fails once 10 s of real time have gone.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
