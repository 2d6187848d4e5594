/*
 * Turns each band setting call into one request: the arguments go into a positional array,
 * getSendPacket builds the bytes for a fixed command number, and sendRequest queues them with the
 * values 3 and 1000, or 3 and 3000 for the firmware update. Each result comes back through an
 * anonymous SDKRequest that records state and response, asks the request thread to checkRetry, and
 * then calls the listener. setUserProfileChanged also caches the profile here and passes it to
 * bandService. The content and firmware calls also clear listeners on the request manager once
 * their request ends.
 */
package com.alronor.wearable.pwb200.sdk.core;

import android.content.Context;

import com.alronor.wearable.pwb200.sdk.core.interfaces.BandSettings;
import com.alronor.wearable.pwb200.sdk.core.interfaces.OnCompleteListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.SDKRequest;
import com.alronor.wearable.pwb200.sdk.core.item.BandLanguage;
import com.alronor.wearable.pwb200.sdk.core.item.ExerciseDiplaySettingItem;
import com.alronor.wearable.pwb200.sdk.core.item.UnitItem;

/**
 * Sends band settings as numbered commands. Each method packs its arguments into an Object array
 * in a fixed order, builds the payload with getSendPacket keyed by the same command byte, sends
 * it, and relays the result to the listener, which may be null.
 */
class SettingManager extends BaseBandManager implements BandSettings {
	/**
	 * Last profile passed to setUserProfileChanged. It is null until that method runs, and it is
	 * set before the send, so it holds the new value even when the send fails.
	 */
	private UserProfile userProfile;

	public SettingManager(Context context, PWB_200_SDKManager sdkManager) {
		super(context, sdkManager);
	}



	/**
	 * Returns the cached profile without asking the band, so it reflects only what this object
	 * last sent.
	 */
	public UserProfile getUserProfile() {
		return this.userProfile;
	}





	/**
	 * The log line calls userProfile.toString(), so a null profile throws NullPointerException
	 * before anything is cached or sent. bandService gets the profile only when it is non-null,
	 * and it gets it before the request, whatever the band later replies.
	 */
	@Override
	public void setUserProfileChanged(final UserProfile userProfile, final OnCompleteListener listener) {
		L.d("setUserProfileChanged : " + userProfile.toString());

		// One-element arrays let the anonymous callback write its results, because locals captured
		// by an inner class must be final. isCallback lets the catch block tell whether the
		// listener was already called.
		final boolean[] isCallback = new boolean[]{false};
		final int[] state = new int[1];
		final Object[] response = new Object[1];

		Object[] object = new Object[1];
		object[0] = userProfile;
		if(null != this.bandService)		this.bandService.setUserProfile(userProfile);
		this.userProfile = userProfile;
		try {
			// Command 82 is both the key getSendPacket uses to lay out the profile and the command
			// byte given to sendRequest; both must stay the same.
			int command = 82;
			byte[] buffer = getSendPacket((byte) command, object);
			sendRequest((byte) command, buffer, new SDKRequest() {
				@Override
				public void onResult(int resultState, Object resultResponse) {
					isCallback[0] = true;
					state[0] = resultState;
					response[0] = resultResponse;
					// checkRetry is called on the request thread before the listener sees the
					// result. The null check skips it when no request manager is available, but
					// the listener is still notified.
					if(getRequestManager() != null)		getRequestManager().getBandRequestThread().checkRetry();
					if (null != listener) listener.onResult(state[0], response[0]);
				}
			}, 3, 1000);


		} catch (Exception e) {
			// If building or sending throws, the listener gets status 1, while the cached profile
			// keeps the new value.
			e.printStackTrace();
			if (!isCallback[0] && null != listener) listener.onResult(1, null);
		}




	}

	@Override
	public void setRTC(final OnCompleteListener listener) {
		// The one-slot argument array is left null, so nothing the caller supplies goes into
		// command 80; the packet content comes entirely from getSendPacket.
		L.d();

		final boolean[] isCallback = new boolean[]{false};
		final int[] state = new int[1];
		final Object[] response = new Object[1];

		Object[] object = new Object[1];
		try {
			int command = 80;
			byte[] buffer = getSendPacket((byte) command, object);
			sendRequest((byte) command, buffer, new SDKRequest() {
				@Override
				public void onResult(int resultState, Object resultResponse) {
					isCallback[0] = true;
					state[0] = resultState;
					response[0] = resultResponse;
					if(getRequestManager() != null)		getRequestManager().getBandRequestThread().checkRetry();
					if (null != listener) listener.onResult(state[0], response[0]);
				}
			}, 3, 1000);
		} catch (Exception e) {
			// As in most methods here, a thrown exception is printed and the listener gets no
			// result.
			e.printStackTrace();
		}
	}



	/**
	 * The BandLanguage object is placed in the array as given, with no null check here;
	 * getSendPacket for command 84 decides how it is encoded.
	 */
	@Override
	public void setBandLanguageSetting(final BandLanguage bandLanguage, final OnCompleteListener listener) {
		L.d();

		final boolean[] isCallback = new boolean[]{false};
		final int[] state = new int[1];
		final Object[] response = new Object[1];

		Object[] object = new Object[1];
		object[0] = bandLanguage;
		try {
			int command = 84;
			byte[] buffer = getSendPacket((byte) command, object);
			sendRequest((byte) command, buffer, new SDKRequest() {
				@Override
				public void onResult(int resultState, Object resultResponse) {
					isCallback[0] = true;
					state[0] = resultState;
					response[0] = resultResponse;
					if(getRequestManager() != null)		getRequestManager().getBandRequestThread().checkRetry();
					if (null != listener) listener.onResult(state[0], response[0]);
				}
			}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the other setters, this one writes no log line. The UnitItem is passed unchanged to
	 * getSendPacket under command 86.
	 */
	@Override
	public void setBandUnitSetting(final UnitItem unitItem, final OnCompleteListener listener) {

		final boolean[] isCallback = new boolean[]{false};
		final int[] state = new int[1];
		final Object[] response = new Object[1];

		Object[] object = new Object[1];

		object[0] = unitItem;
		try {
			int command = 86;
			byte[] buffer = getSendPacket((byte) command, object);
			sendRequest((byte) command, buffer, new SDKRequest() {
				@Override
				public void onResult(int resultState, Object resultResponse) {
					isCallback[0] = true;
					state[0] = resultState;
					response[0] = resultResponse;
					if(getRequestManager() != null)		getRequestManager().getBandRequestThread().checkRetry();
					if (null != listener) listener.onResult(state[0], response[0]);
				}
			}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes null rather than an argument array to getSendPacket, because command 88 is a query.
	 * The version comes back as the callback's response object; it is logged and then handed to
	 * the listener unchanged.
	 */
	@Override
	public void getFirmwareVersion(final OnCompleteListener listener) {
		L.d();
		final boolean[] isCallback = new boolean[]{false};
		final int[] state = new int[1];
		final Object[] response = new Object[1];
		try {
			byte[] buffer = getSendPacket((byte) 88, null);
			sendRequest((byte) 88, buffer, new SDKRequest() {
				@Override
				public void onResult(int resultState, Object resultResponse) {
					isCallback[0] = true;
					state[0] = resultState;
					response[0] = resultResponse;
					L.d("version : " + response[0]);
					if(getRequestManager() != null)		getRequestManager().getBandRequestThread().checkRetry();
					if (null != listener) listener.onResult(state[0], response[0]);
				}
			}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * bpm is not range-checked here, and enable is sent alongside it rather than skipping the
	 * request when it is false.
	 */
	@Override
	public void setWarningHeartRate(final int bpm, final boolean enable, final OnCompleteListener listener) {
		L.d();

		final boolean[] isCallback = new boolean[]{false};
		final int[] state = new int[1];
		final Object[] response = new Object[1];

		// bpm and enable are autoboxed to Integer and Boolean; getSendPacket reads them by
		// position, so the order must stay bpm first.
		Object[] object = new Object[2];
		object[0] = bpm;
		object[1] = enable;
		try {
			int command = 90;
			byte[] buffer = getSendPacket((byte) command, object);
			sendRequest((byte) command, buffer, new SDKRequest() {
				@Override
				public void onResult(int resultState, Object resultResponse) {
					isCallback[0] = true;
					state[0] = resultState;
					response[0] = resultResponse;
					L.d();
					if(getRequestManager() != null)		getRequestManager().getBandRequestThread().checkRetry();
					if (null != listener) listener.onResult(state[0], response[0]);
				}
			}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setExerciseDisplaySetting(final ExerciseDiplaySettingItem eItem, final OnCompleteListener listener) {
		// bandService must be non-null when this is called, because its connection state is read
		// for the log line before the try block.
		L.d(this.bandService.getLeManager().getConnectionState());

		final boolean[] isCallback = new boolean[]{false};
		final int[] state = new int[1];
		final Object[] response = new Object[1];

		Object[] object = new Object[1];
		
		object[0] = eItem;
		try {
			int command = 96;
			byte[] buffer = getSendPacket((byte) command, object);
			sendRequest((byte) command, buffer, new SDKRequest() {
				@Override
				public void onResult(int resultState, Object resultResponse) {
					isCallback[0] = true;
					state[0] = resultState;
					response[0] = resultResponse;
					if(getRequestManager() != null)		getRequestManager().getBandRequestThread().checkRetry();
					if (null != listener) listener.onResult(state[0], response[0]);
				}
			}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A window from 23:30 to 07:00 is passed as hourStart 23, minuteStart 30, hourEnd 7 and
	 * minuteEnd 0, each boxed as an Integer.
	 */
	@Override
	public void setSleepTimeSetting(final int hourStart, final int minuteStart, final int hourEnd, final int minuteEnd, final OnCompleteListener listener) {
		L.d();

		final boolean[] isCallback = new boolean[]{false};
		final int[] state = new int[1];
		final Object[] response = new Object[1];

		Object[] object = new Object[4];
		
		// The four positions fix what getSendPacket reads: start hour, start minute, end hour,
		// end minute. No range check is made on them here.
		object[0] = hourStart;
		object[1] = minuteStart;
		object[2] = hourEnd;
		object[3] = minuteEnd;
		try {
			int command = 92;
			byte[] buffer = getSendPacket((byte) command, object);
			sendRequest((byte) command, buffer, new SDKRequest() {
				@Override
				public void onResult(int resultState, Object resultResponse) {
					isCallback[0] = true;
					state[0] = resultState;
					response[0] = resultResponse;
					if(getRequestManager() != null)		getRequestManager().getBandRequestThread().checkRetry();
					if (null != listener) listener.onResult(state[0], response[0]);
				}
			}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Despite the method name, only a boolean is sent under command 94; no interval number is
	 * passed.
	 */
	@Override
	public void setExercisePPGInterval(final boolean isConfirm, final OnCompleteListener listener) {
		L.d("setExercisePPGInterval");

		final boolean[] isCallback = new boolean[]{false};
		final int[] state = new int[1];
		final Object[] response = new Object[1];

		Object[] object = new Object[1];
		
		object[0] = isConfirm;
		try {
			int command = 94;
			byte[] buffer = getSendPacket((byte) command, object);
			sendRequest((byte) command, buffer, new SDKRequest() {
				@Override
				public void onResult(int resultState, Object resultResponse) {
					isCallback[0] = true;
					state[0] = resultState;
					response[0] = resultResponse;
					if(getRequestManager() != null)		getRequestManager().getBandRequestThread().checkRetry();
					if (null != listener) listener.onResult(state[0], response[0]);
				}
			}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The interval is boxed and sent under command 102 as given, so any int, including zero or a
	 * negative value, reaches getSendPacket.
	 */
	@Override
	public void setUrbanPPGInterval(final int ppgInterval, final OnCompleteListener listener) {
		L.d("setUrbanPPGInterval");

		final boolean[] isCallback = new boolean[]{false};
		final int[] state = new int[1];
		final Object[] response = new Object[1];

		Object[] object = new Object[1];
		
		object[0] = ppgInterval;
		try {
			int command = 102;
			byte[] buffer = getSendPacket((byte) command, object);
			sendRequest((byte) command, buffer, new SDKRequest() {
				@Override
				public void onResult(int resultState, Object resultResponse) {
					isCallback[0] = true;
					state[0] = resultState;
					response[0] = resultResponse;
					if(getRequestManager() != null)		getRequestManager().getBandRequestThread().checkRetry();
					if (null != listener) listener.onResult(state[0], response[0]);
				}
			}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}



	}

	/**
	 * The boolean goes out under command 98. The log text here does not match the method name, so
	 * search the logs for setPPGInterval when tracing this call.
	 */
	@Override
	public void setBandDisconnectVibration(final boolean isConfirm, final OnCompleteListener listener) {
		L.d("setPPGInterval");

		final boolean[] isCallback = new boolean[]{false};
		final int[] state = new int[1];
		final Object[] response = new Object[1];

		Object[] object = new Object[1];
		object[0] = isConfirm;
		try {
			int command = 98;
			byte[] buffer = getSendPacket((byte) command, object);
			sendRequest((byte) command, buffer, new SDKRequest() {
				@Override
				public void onResult(int resultState, Object resultResponse) {
					isCallback[0] = true;
					state[0] = resultState;
					response[0] = resultResponse;
					if(getRequestManager() != null)		getRequestManager().getBandRequestThread().checkRetry();
					if (null != listener) listener.onResult(state[0], response[0]);
				}
			}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * contentId, the two flags and data go out in one packet; data is passed as the same array
	 * reference, so changes the caller makes before getSendPacket runs would affect what is sent.
	 */
	@Override
	public void setCustomContent(final int contentId, final boolean isHangOut, final boolean isDeletedSummary, final byte[] data, final OnCompleteListener listener) {
		L.d("setCustomContent");

		final boolean[] isCallback = new boolean[]{false};
		final int[] state = new int[1];
		final Object[] response = new Object[1];

		Object[] object = new Object[4];
		
		// Order matters to getSendPacket: id, hang-out flag, deleted-summary flag, then the raw
		// bytes.
		object[0] = contentId;
		object[1] = isHangOut;
		object[2] = isDeletedSummary;
		object[3] = data;
		try {
			// Casting -112 to byte keeps the value -112, which is 0x90 as an unsigned byte.
			int command = -112;
			byte[] buffer = getSendPacket((byte) command, object);
			sendRequest((byte) command, buffer, new SDKRequest() {
				@Override
				public void onResult(int resultState, Object resultResponse) {
					isCallback[0] = true;
					state[0] = resultState;
					response[0] = resultResponse;
					// Besides checkRetry, a finished content request removes the content request
					// listener held by the listener manager. If getRequestManager() is null, this
					// cleanup is skipped and only the listener is called.
					if(getRequestManager() != null) {
						getRequestManager().getBandRequestThread().checkRetry();
						getRequestManager().getListenerManager().removeContentRequestListener();
					}
					if (null != listener) listener.onResult(state[0], response[0]);
				}
			}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setBandFirmwareUpdate(final byte[] data, final OnCompleteListener listener) {
		L.d("setBandFirmwareUpdate");

		final boolean[] isCallback = new boolean[]{false};
		final int[] state = new int[1];
		final Object[] response = new Object[1];

		Object[] object = new Object[1];
		
		object[0] = data;

		// getRequestManager() must be non-null here. The listener is registered with the listener
		// manager before sending, in addition to being called directly from the callback below.
		if(null != getRequestManager().getListenerManager()) getRequestManager().getListenerManager().setBandFirmwareOnCompleteListener(listener);

		try {
			// Casting -108 to byte gives 0x94 as an unsigned byte. This request passes 3000 to
			// sendRequest instead of the 1000 the other commands use.
			int command = -108;
			byte[] buffer = getSendPacket((byte) command, object);
			sendRequest((byte) command, buffer, new SDKRequest() {
				@Override
				public void onResult(int resultState, Object resultResponse) {
					isCallback[0] = true;
					state[0] = resultState;
					response[0] = resultResponse;
					// Any result, success or failure, removes both firmware listeners and clears
					// the updating flag before the caller's listener runs.
					if(getRequestManager() != null) {
						getRequestManager().getBandRequestThread().checkRetry();
						getRequestManager().getListenerManager().removeBandFirmwareUpdateListener();
						getRequestManager().getListenerManager().removeBandFirmwareOnCompleteListener();
						getRequestManager().setFirmWareUpdating(false);
					}
					if (null != listener) listener.onResult(state[0], response[0]);
				}
			}, 3, 3000);
		} catch (Exception e) {
			e.printStackTrace();
			// The catch repeats part of the callback's cleanup only when no result has arrived,
			// then reports status 1. Unlike the callback, it does not null-check
			// getRequestManager() and does not remove the update listener.
			if (!isCallback[0]) {
				getRequestManager().getListenerManager().removeBandFirmwareOnCompleteListener();
				getRequestManager().setFirmWareUpdating(false);
				if (null != listener) listener.onResult(1, null);
			}
		}
	}

	@Override
	public void setTiltSetting(final boolean isTilt, final OnCompleteListener listener) {
		L.d("setTiltSetting");

		final boolean[] isCallback = new boolean[]{false};
		final int[] state = new int[1];
		final Object[] response = new Object[1];

		Object[] object = new Object[1];
		object[0] = isTilt;
		try {
			// Command 100 carries only the tilt flag. Like most setters here, a thrown exception
			// is printed and the listener gets no result.
			int command = 100;
			byte[] buffer = getSendPacket((byte) command, object);
			sendRequest((byte) command, buffer, new SDKRequest() {
				@Override
				public void onResult(int resultState, Object resultResponse) {
					isCallback[0] = true;
					state[0] = resultState;
					response[0] = resultResponse;
					if(getRequestManager() != null)		getRequestManager().getBandRequestThread().checkRetry();
					if (null != listener) listener.onResult(state[0], response[0]);
				}
			}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
