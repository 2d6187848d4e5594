/*
 * Turns each urban-mode call into one band packet. The band level is read from the manager, the
 * message type and Object[] payload are picked from it, getSendPacket builds the bytes, and
 * requestBandPacket queues them with an SDKRequest callback. Each callback first calls checkRetry
 * on the request thread and only then the caller's listener. Sync callbacks also remove the
 * ListenerManager entry for their record kind. The register and unregister methods only forward to
 * that ListenerManager.
 */
package com.alronor.wearable.band.sdk.core;

import android.content.Context;

import com.alronor.wearable.band.sdk.core.interfaces.BandMediaPlayerListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandPinCodeListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandRealTimeListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandTemperatureListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandUrbanDBListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandUrbanListener;
import com.alronor.wearable.band.sdk.core.interfaces.OnCompleteListener;
import com.alronor.wearable.band.sdk.core.interfaces.SDKRequest;
import com.alronor.wearable.band.sdk.core.interfaces.UrbanMode;

/**
 * Urban-mode requests. Bands at PWB_600 level or higher get message type 16 with a sub-option
 * byte first; older bands get a message type per request. The listener register and unregister
 * calls are skipped when there is no request manager.
 */
class UrbanModeManager extends BaseBandManager implements UrbanMode {

	public UrbanModeManager(Context context, PWB_SDKManager manager) {
		super(context, manager);
	}

	/**
	 * The level is read again on every call, so each request follows whichever band the manager
	 * holds at that moment; PWB_600 itself counts as over.
	 */
	private boolean isOver600() {
		return mManager.getBandUUID().level() >= BandUUID.PWB_600.level();
	}

	/**
	 * Sends one request. Its result advances the queue, then reaches the caller's listener.
	 */
	private void request(byte type, Object[] objects, final OnCompleteListener listener) {
		try {
			// Each request is queued with 3 as its retry count and the normal time-out. If
			// building or queuing the packet throws, the exception is printed and the listener is
			// never called.
			requestBandPacket(type, getSendPacket(type, objects), new SDKRequest() {

				@Override
				public void onResult(int result, Object object) {
					if (null != getRequestManager()) {
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if (null != listener) {
						listener.onResult(result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setUrbanGoalStep(int goalStep, OnCompleteListener listener) {
		L.d("setUrbanGoalStep : " + goalStep);
		if (isOver600()) {
			// Example: a goal of 8000 sends type 16 with {12, 8000} to a PWB_600-level band, but
			// type 22 with just {8000} to an older one.
			request((byte) 16, new Object[]{(byte) 12, goalStep}, listener);
		} else {
			request((byte) 22, new Object[]{goalStep}, listener);
		}
	}

	@Override
	public void getUrbanInfo(OnCompleteListener listener) {
		L.d("getUrbanInfo");
		if (isOver600()) {
			request((byte) 16, new Object[]{(byte) 10}, listener);
		} else {
			// new Object[1] holds one null element, the payload the older message takes when the
			// request has no argument; the newer path sends the sub-option 10 alone.
			request((byte) 26, new Object[1], listener);
		}
	}

	/**
	 * Written straight through the request thread's response(), outside the queue, as the band
	 * sends no answer. Bands at PWB_600 level or higher have no such message.
	 */
	@Override
	public void setRealTimePedoInfo(boolean isStart) {
		L.d("setRealTimePedoInfo : " + isStart);
		if (isOver600()) {
			return;
		}
		try {
			if (null != getRequestManager()) {
				// The packet goes to response() directly, so there is no SDKRequest callback, no
				// retry count, no time-out and no checkRetry.
				getRequestManager().getBandRequestThread().response(getSendPacket((byte) 19, new Object[]{isStart}));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setTimeOffset(int timeZone, int dstOffset, OnCompleteListener listener) {
		L.d("setTimeOffset : " + timeZone + ", " + dstOffset);
		if (isOver600()) {
			request((byte) 16, new Object[]{(byte) 33, timeZone, dstOffset}, listener);
		} else {
			request((byte) 29, new Object[]{timeZone, dstOffset}, listener);
		}
	}

	/**
	 * Asks for stored records: bands at PWB_600 level or higher with main 16 and sub, others with
	 * type. Its result advances the queue and removes the request listener that requestPacket stored
	 * for the transfer, so it does not outlive this request, then reaches the caller's listener.
	 */
	private void sync(byte type, final byte sub, final OnCompleteListener listener) {
		// isOver600 is read twice here. Example: getUrbanPPGInfoSync sends type 36 with {null} to
		// an older band, and type 16 with {18} to a PWB_600-level one.
		byte msgType = isOver600() ? 16 : type;
		Object[] sendPacket = isOver600() ? new Object[]{sub} : new Object[1];
		try {
			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {

				@Override
				public void onResult(int result, Object object) {
					if (null != getRequestManager()) {
						getRequestManager().getBandRequestThread().checkRetry();
						ListenerManager listeners = getRequestManager().getListenerManager();
						// sub is checked on every band level, even older ones that never send it,
						// so the right listener is removed either way. Sub 48, the temperature
						// sync, is the only caller that reaches the last branch.
						if (sub == 16) {
							listeners.removeUrbanSyncRequestListener();
						} else if (sub == 18) {
							listeners.removeUrbanPPGSyncRequestListener();
						} else if (sub == 20) {
							listeners.removeUrbanSleepSyncRequestListener();
						} else {
							listeners.removeUrbanTemperatureSyncRequestListener();
						}
					}
					if (null != listener) {
						listener.onResult(result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_SYNC_TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getUrbanInfoSync(OnCompleteListener listener) {
		L.d("getUrbanInfoSync");
		sync((byte) 32, (byte) 16, listener);
	}

	@Override
	public void getUrbanPPGInfoSync(OnCompleteListener listener) {
		L.d("getUrbanPPGInfoSync");
		sync((byte) 36, (byte) 18, listener);
	}

	@Override
	public void getUrbanSleepSync(OnCompleteListener listener) {
		L.d("getUrbanSleepSync");
		sync((byte) 40, (byte) 20, listener);
	}

	@Override
	public void getUrbanTemperatureSync(OnCompleteListener listener) {
		L.d("getUrbanTemperatureSync");
		// Only bands at PWB_600 level or higher keep temperature records. Others get result 1.
		if (!isOver600()) {
			if (null != listener) {
				listener.onResult(1, null);
			}
			return;
		}
		// Only PWB_600-level bands get here, so sync sends main type 16 with sub 48; its type
		// argument is not used.
		sync((byte) 16, (byte) 48, listener);
	}

	@Override
	public void getSleepStatus(final OnCompleteListener listener) {
		L.d("getSleepStatus");
		// Bands at PWB_600 level or higher have no sleep status message. They get result 1.
		if (isOver600()) {
			if (null != listener) {
				listener.onResult(1, null);
			}
			return;
		}

		// The inner listener sits between request and the caller, so it runs after checkRetry. It
		// changes only the object, never the result code.
		request((byte) 45, new Object[1], new OnCompleteListener() {

			@Override
			public void onResult(int result, Object object) {
				// Without data the listener gets -1. Otherwise it gets the unboxed Integer.
				if (null != listener) {
					// Example: an object of Integer 3 reaches the listener as 3, and a null object
					// reaches it as -1.
					listener.onResult(result, null != object ? (Integer) object : -1);
				}
			}
		});
	}

	@Override
	public void registerBandUrbanListener(BandUrbanListener listener) {
		if (null != getRequestManager()) getRequestManager().getListenerManager().registerBandUrbanListener(listener);
	}

	@Override
	public void unRegisterBandUrbanListener() {
		if (null != getRequestManager()) getRequestManager().getListenerManager().unRegisterBandUrbanListener();
	}

	@Override
	public void registerBandUrbanDBListener(BandUrbanDBListener listener) {
		if (null != getRequestManager()) getRequestManager().getListenerManager().registerBandUrbanDBListener(listener);
	}

	@Override
	public void unRegisterBandUrbanDBListener() {
		if (null != getRequestManager()) getRequestManager().getListenerManager().unRegisterBandUrbanDBListener();
	}

	@Override
	public void registerBandRealTimePPGListener(BandRealTimeListener listener) {
		if (null != getRequestManager()) getRequestManager().getListenerManager().registerBandRealTimeListener(listener);
	}

	@Override
	public void unRegisterBandRealTimePPGListener() {
		if (null != getRequestManager()) getRequestManager().getListenerManager().unRegisterBandRealTimeListener();
	}

	@Override
	public void registerTemperatureListener(BandTemperatureListener listener) {
		if (null != getRequestManager()) getRequestManager().getListenerManager().registerTemperatureListener(listener);
	}

	@Override
	public void unRegisterTemperatureListener() {
		if (null != getRequestManager()) getRequestManager().getListenerManager().unRegisterTemperatureListener();
	}

	@Override
	public void registerBandMediaPlayerListener(BandMediaPlayerListener listener) {
		if (null != getRequestManager()) getRequestManager().getListenerManager().registerBandMediaPlayerListener(listener);
	}

	@Override
	public void unRegisterBandMediaPlayerListener() {
		if (null != getRequestManager()) getRequestManager().getListenerManager().unRegisterBandMediaPlayerListener();
	}

	@Override
	public void registerBandPinCodeListener(BandPinCodeListener listener) {
		if (null != getRequestManager()) getRequestManager().getListenerManager().registerBandPinCodeListener(listener);
	}

	@Override
	public void unRegisterBandPinCodeListener() {
		if (null != getRequestManager()) getRequestManager().getListenerManager().unRegisterBandPinCodeListener();
	}
}
