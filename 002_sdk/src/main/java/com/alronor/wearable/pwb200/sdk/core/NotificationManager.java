/*
 * Sends notification and status commands to the band and forwards each reply to the caller's
 * OnCompleteListener. Every command method follows the same path: build a packet with
 * getSendPacket and a command byte, pass it to sendRequest with the values 3 and 1000, and handle
 * the reply in an SDKRequest callback. The callback stores the state and data, calls checkRetry on
 * the shared request thread, then passes them to the listener unchanged. Listener registration
 * goes to the listener manager owned by the request manager.
 */
package com.alronor.wearable.pwb200.sdk.core;

import android.content.Context;

import com.alronor.wearable.pwb200.sdk.core.interfaces.BandNotificationListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.BandNotifications;
import com.alronor.wearable.pwb200.sdk.core.interfaces.OnCompleteListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.SDKRequest;

class NotificationManager extends BaseBandManager implements BandNotifications {

	public NotificationManager(Context context, PWB_200_SDKManager manager) {
		super(context, manager);
	}

	@Override
	public void callRinging(byte[] number_arr, OnCompleteListener completeListener) {
		// One-element arrays let the anonymous callback write results back into effectively final
		// locals.
		final boolean[]	isCallback = {false};
		final int[]	resultCode = new int[1];
		final Object[] result = new Object[1];

		Object[] sendData = new Object[1];
		sendData[0] = number_arr;
		try {
			sendRequest((byte) 112, getSendPacket((byte) 112, sendData), new SDKRequest() {
				@Override
				public void onResult(int state, Object resultData) {
					// Set before the listener runs, so the catch block below can tell that a reply
					// was already delivered.
					isCallback[0] = true;
					resultCode[0] = state;
					result[0] = resultData;

					// checkRetry runs before the listener, so the request thread sees the reply
					// even when no listener was given.
					if(getRequestManager() != null) {
						getRequestManager().getBandRequestThread().checkRetry();
					}

					if(completeListener != null) {
						completeListener.onResult(resultCode[0], result[0]);
					}

				}
			}, 3, 1000);
		} catch(Exception e) {
			e.printStackTrace();
			// Failure is reported as state 1 with null data, and only if no callback has fired
			// yet. This way the listener never gets both a real result and a failure for the same
			// call.
			if(!isCallback[0] && completeListener != null) {
				completeListener.onResult(1, null);
			}
		}
	}

	@Override
	public void callOffhook(OnCompleteListener completeListener) {
		final boolean[]	isCallback = {false};
		final int[]	resultCode = new int[1];
		final Object[] result = new Object[1];

		// The payload array has one slot that is left null; only the command byte tells these
		// requests apart.
		Object[] sendData = new Object[1];
		try {
			sendRequest((byte) 114, getSendPacket((byte) 114, sendData), new SDKRequest() {
				@Override
				public void onResult(int state, Object resultData) {
					isCallback[0] = true;
					resultCode[0] = state;
					result[0] = resultData;
					if(getRequestManager() != null) {
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if(completeListener != null) {
						completeListener.onResult(resultCode[0], result[0]);
					}
				}
			}, 3, 1000);
		} catch(Exception e) {
			// Unlike callRinging, a failure here is only printed, so the listener is not called.
			e.printStackTrace();
		}
	}

	@Override
	public void sms(OnCompleteListener completeListener) {
		final boolean[]	isCallback = {false};
		final int[]	resultCode = new int[1];
		final Object[] result = new Object[1];

		Object[] sendData = new Object[1];
		try {
			sendRequest((byte) 116, getSendPacket((byte) 116, sendData), new SDKRequest() {
				@Override
				public void onResult(int state, Object resultData) {
					isCallback[0] = true;
					resultCode[0] = state;
					result[0] = resultData;
					if(getRequestManager() != null) {
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if(completeListener != null) {
						completeListener.onResult(resultCode[0], result[0]);
					}
				}
			}, 3, 1000);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void goalNoti(OnCompleteListener completeListener) {
		final boolean[]	isCallback = {false};
		final int[]	resultCode = new int[1];
		final Object[] result = new Object[1];

		Object[] sendData = new Object[1];
		try {
			sendRequest((byte) 120, getSendPacket((byte) 120, sendData), new SDKRequest() {
				@Override
				public void onResult(int state, Object resultData) {
					isCallback[0] = true;
					resultCode[0] = state;
					result[0] = resultData;
					if(getRequestManager() != null) {
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if(completeListener != null) {
						completeListener.onResult(resultCode[0], result[0]);
					}
				}
			}, 3, 1000);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void appNoti(OnCompleteListener completeListener) {
		final boolean[]	isCallback = {false};
		final int[]	resultCode = new int[1];
		final Object[] result = new Object[1];

		Object[] sendData = new Object[1];
		try {
			sendRequest((byte) 122, getSendPacket((byte) 122, sendData), new SDKRequest() {
				@Override
				public void onResult(int state, Object resultData) {
					isCallback[0] = true;
					resultCode[0] = state;
					result[0] = resultData;
					if(getRequestManager() != null) {
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if(completeListener != null) {
						completeListener.onResult(resultCode[0], result[0]);
					}
				}
			}, 3, 1000);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void batteryInfoReq(OnCompleteListener completeListener) {
		final boolean[]	isCallback = {false};
		final int[]	resultCode = new int[1];
		final Object[] result = new Object[1];

		Object[] sendData = new Object[1];
		try {
			sendRequest((byte) 124, getSendPacket((byte) 124, sendData), new SDKRequest() {
				@Override
				public void onResult(int state, Object resultData) {
					isCallback[0] = true;
					resultCode[0] = state;
					result[0] = resultData;
					if(getRequestManager() != null) {
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if(completeListener != null) {
						completeListener.onResult(resultCode[0], result[0]);
					}
				}
			}, 3, 1000);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void registerBandNotificationListener(BandNotificationListener listener) {
		// Registration is skipped when the request manager has no listener manager, so the
		// listener is then silently not kept.
		if(getRequestManager().getListenerManager() != null) {
			getRequestManager().getListenerManager().registerNotificationListener(listener);
		}
	}

	@Override
	public void unRegisterBandNotificationListener() {
		// Removes the listener without taking an argument, so the listener manager decides what is
		// cleared.
		if(getRequestManager().getListenerManager() != null) {
			getRequestManager().getListenerManager().unRegisterBandNotificationListener();
		}
	}
}
