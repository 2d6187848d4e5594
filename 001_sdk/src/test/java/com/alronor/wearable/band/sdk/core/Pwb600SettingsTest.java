/*
 * Checks that the BandSettings requests of a connected PWB_600 client reach the band model in the
 * test base with the expected bytes and get the expected answers. Each test connects in the
 * @Before step and then does one of two things. It either reads state the band kept after a
 * request (clock, profile fields, firmware version, temperature unit), or it goes through set,
 * which compares the payload stored under a main/sub pair with the bytes expected. In every call
 * result, slot 0 holds the status, 0 meaning success, and slot 1 holds any value read back.
 */
package com.alronor.wearable.band.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alronor.wearable.band.sdk.core.interfaces.BandSettings;
import com.alronor.wearable.band.sdk.core.item.BandLanguage;
import com.alronor.wearable.band.sdk.core.item.UnitItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class Pwb600SettingsTest extends Pwb600TestBase {
	private BandSettings settings;

	@Before
	public void connectAndGetSettings() {
		connect();
		// Taken once per test after connect, so every test talks to an already connected band.
		settings = client.getBandSettings();
	}

	@Test
	public void setRTCSetsTheBandClock() {
		// Clearing the clock first means only this request can fill it, so a clock left from the
		// connect handshake cannot pass the check.
		band.clock = null;
		assertEquals(0, call(settings::setRTC)[0]);
		// Allows up to a minute of difference from the phone's time, which covers the delay
		// between sending and checking.
		assertTrue(Math.abs(band.clock.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) < 60000);
	}

	@Test
	public void setUserProfileChangedSetsTheBandProfile() {
		UserProfile profile = new UserProfile();
		profile.setAge(41);
		profile.setGender(0);
		profile.setHeight(162);
		profile.setWeight(55);
		assertEquals(0, call(l -> settings.setUserProfileChanged(profile, l))[0]);
		assertArrayEquals(new int[]{41, 0, 162, 55}, new int[]{band.age, band.gender, band.height, band.weight});
	}

	@Test
	public void anRTCRequestIsNotDroppedByAProfileRequestQueuedBehindIt() {
		// A copy-on-write list is used because the listeners may run on a thread other than the
		// test's while waitFor polls the size.
		List<Integer> results = new CopyOnWriteArrayList<Integer>();
		settings.setRTC((status, data) -> results.add(status));
		settings.setUserProfileChanged(new UserProfile(), (status, data) -> results.add(status));
		// Both requests are issued before either answer arrives, so the queue must hold the
		// profile request until the RTC one is answered. Two statuses of 0, in call order, show
		// that neither request was lost.
		waitFor(() -> results.size() == 2);
		assertEquals(Arrays.asList(0, 0), results);
	}

	@Test
	public void setBandLanguageSetting() {
		assertArrayEquals(new byte[]{1}, set(0x30, 0x03, l -> settings.setBandLanguageSetting(BandLanguage.ENGLISH, l)));
	}

	@Test
	public void setBandUnitSetting() {
		UnitItem unit = new UnitItem();
		unit.setDistance(UnitItem.DISTANCE.MILE);
		unit.setSpeed(UnitItem.SPEED.KMH);
		assertArrayEquals(new byte[]{1, 0}, set(0x30, 0x04, l -> settings.setBandUnitSetting(unit, l)));
	}

	@Test
	public void getFirmwareVersionReadsTheBandsVersion() {
		band.firmwareVersion = "V6.2.1";
		assertEquals(Arrays.asList(0, "V6.2.1"), Arrays.asList(call(settings::getFirmwareVersion)));
	}

	@Test
	public void setWarningHeartRate() {
		// 160 does not fit in a signed byte, so it is written as (byte) 160; the second byte is
		// the enabled flag as 1.
		assertArrayEquals(new byte[]{(byte) 160, 1}, set(0x30, 0x06, l -> settings.setWarningHeartRate(160, true, l)));
	}

	@Test
	public void setUrbanPPGInterval() {
		assertArrayEquals(new byte[]{10}, set(0x30, 0x07, l -> settings.setUrbanPPGInterval(10, l)));
	}

	@Test
	public void setExercisePPGInterval() {
		assertArrayEquals(new byte[]{1}, set(0x30, 0x08, l -> settings.setExercisePPGInterval(true, l)));
	}

	@Test
	public void setSleepAlarmSetting() {
		// The first byte is the enabled flag. The 300 goes out big-endian in two bytes: 300 = 1 *
		// 256 + 44, giving 1 and 44.
		assertArrayEquals(new byte[]{1, 1, 44}, set(0x30, 0x09, l -> settings.setSleepAlarmSetting(true, 300, l)));
	}

	@Test
	public void setSleepTimeSetting() {
		assertArrayEquals(new byte[]{23, 30, 7, 15}, set(0x30, 0x0A, l -> settings.setSleepTimeSetting(23, 30, 7, 15, l)));
	}

	@Test
	public void setBandDisconnectVibration() {
		assertArrayEquals(new byte[]{1}, set(0x30, 0x0B, l -> settings.setBandDisconnectVibration(true, l)));
	}

	@Test
	public void setTiltSetting() {
		assertArrayEquals(new byte[]{1}, set(0x30, 0x0C, l -> settings.setTiltSetting(true, l)));
	}

	@Test
	public void setTimeFormatSetting() {
		assertArrayEquals(new byte[]{0}, set(0x30, 0x0D, l -> settings.setTimeFormatSetting(0, l)));
	}

	@Test
	public void setMediaSetting() {
		assertArrayEquals(new byte[]{1}, set(0x30, 0x10, l -> settings.setMediaSetting(true, l)));
	}

	@Test
	public void setAutoExerciseModeSetting() {
		assertArrayEquals(new byte[]{1}, set(0x30, 0x11, l -> settings.setAutoExerciseModeSetting(true, l)));
	}

	@Test
	public void setSettingBandStatus() {
		// This request carries no payload, so the band stores an empty array under main 0x30, sub
		// 0x12.
		assertArrayEquals(new byte[0], set(0x30, 0x12, settings::setSettingBandStatus));
	}

	@Test
	public void getBandTemperatureUnitReachesTheListenerToo() {
		List<Integer> units = new CopyOnWriteArrayList<Integer>();
		// The listener is registered before the read so it can collect the unit the band reports;
		// exactly one value, 1, must reach it.
		settings.registerTemperatureUnitListener(units::add);
		band.temperatureUnit = 1;
		assertEquals(Arrays.asList(0, 1), Arrays.asList(call(settings::getBandTemperatureUnit)));
		assertEquals(Arrays.asList(1), units);
	}

	@Test
	public void aFirmwareUpdateThatSendsNothingLeavesLaterRequestsAlone() {
		// The update's listener ignores its result. The check is only that the RTC request queued
		// after it is still answered with status 0.
		settings.setBandFirmwareUpdate(new byte[]{1, 2, 3}, (status, data) -> { });
		assertEquals(0, call(settings::setRTC)[0]);
	}
}
