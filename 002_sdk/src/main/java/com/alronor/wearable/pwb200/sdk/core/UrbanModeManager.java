/*
 * Exposes the band's urban-mode operations by passing listener registrations to the request
 * manager's listener manager and turning each command into a packet built by getSendPacket and
 * sent with sendRequest. Each request hands sendRequest an SDKRequest whose onResult first calls
 * checkRetry on the band request thread. It then clears any per-request listener that command owns
 * and finally passes the code and data to the caller's listener. Every call into the request
 * manager is guarded by a null check, but the caller's listener is still invoked when it is null.
 * An exception thrown while building or sending is only printed, and the caller is not notified
 * from here.
 */
package com.alronor.wearable.pwb200.sdk.core;

import android.content.Context;

import com.alronor.wearable.pwb200.sdk.core.interfaces.BandRealTimeListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.BandUrbanDBListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.BandUrbanListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.BandUrbanMeasureListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.OnCompleteListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.SDKRequest;
import com.alronor.wearable.pwb200.sdk.core.interfaces.UrbanMode;

class UrbanModeManager extends BaseBandManager implements UrbanMode {
	public UrbanModeManager(Context context, PWB_200_SDKManager manager){
		super(context, manager);
	}
	
	@Override
	public void registerBandUrbanListener(BandUrbanListener bandUrbanListener) {
		L.d("URBAN LISTENER : "+bandUrbanListener);
		// With no request manager the listener is dropped without any error or later retry.
		if(getRequestManager() != null) getRequestManager().getListenerManager().registerBandUrbanListener(bandUrbanListener);
	}
	
	@Override
	public void unRegisterBandUrbanListener() {
		// Takes no argument, so it clears whichever urban listener is currently held, not a
		// particular instance.
		if(getRequestManager() != null) getRequestManager().getListenerManager().unRegisterBandUrbanListener();
	}
	
	@Override
	public void registerBandUrbanDBListener(BandUrbanDBListener bandUrbanDBListener) {
		if(getRequestManager() != null) getRequestManager().getListenerManager().registerBandUrbanDBListener(bandUrbanDBListener);
	}
	
	@Override
	public void unRegisterBandUrbanDBListener() {
		if(getRequestManager() != null) getRequestManager().getListenerManager().unRegisterBandUrbanDBListener();
	}
	
	@Override
	public void registerBandRealTimePPGListener(BandRealTimeListener bandRealTimeListener) {
		// The PPG listener is stored through the listener manager's real-time registration, the
		// same slot unRegisterBandRealTimePPGListener clears.
		if(getRequestManager() != null) getRequestManager().getListenerManager().registerBandRealTimeListener(bandRealTimeListener);
	}
	
	@Override
	public void unRegisterBandRealTimePPGListener() {
		if(getRequestManager() != null) getRequestManager().getListenerManager().unRegisterBandRealTimeListener();
	}

	@Override
	public void setUrbanGoalStep(int goalStep, final OnCompleteListener listener) {
		L.d("setUrbanGoalStep");
		
		// These one-element arrays exist because the anonymous callback can only capture
		// effectively final locals; it writes the code and data into them and reads them straight
		// back.
		final boolean[] completed = {false};
		final int[] result = new int[1];
		final Object[] object = new Object[1];
		// The goal is boxed into the params array that getSendPacket serialises for message type
		// 22.
		Object[] params = {goalStep};
		
		try {
			// The trailing 3 and 1000 are shared by every request in this class except
			// altitudeMeasure, which passes 2 and 5000.
			sendRequest((byte) 22, getSendPacket((byte) 22, params)
					, new SDKRequest() {
						@Override
						public void onResult(int code, Object data) {
							completed[0] = true;
							result[0] = code;
							object[0] = data;
							L.d();
							// checkRetry runs before the caller's listener, so the request thread
							// is updated even if that listener throws.
							if(getRequestManager() != null) getRequestManager().getBandRequestThread().checkRetry();
							if(listener != null) listener.onResult(result[0], object[0]);
						}
					}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getUrbanInfoSync(final OnCompleteListener listener) {
		L.d("getUrbanInfoSync");
		
		final boolean[] completed = {false};
		final int[] result = new int[1];
		final Object[] object = new Object[1];
		// This is a one-element array holding null, passed as it is to getSendPacket.
		Object[] params = new Object[1];
		
		try {
			sendRequest((byte) 32, getSendPacket((byte) 32, params)
					, new SDKRequest() {
						@Override
						public void onResult(int code, Object data) {
							completed[0] = true;
							result[0] = code;
							object[0] = data;
							L.d();
							if(getRequestManager() != null) {
								getRequestManager().getBandRequestThread().checkRetry();
								// Sync requests also remove their own sync listener from the
								// listener manager before reporting, which setUrbanGoalStep and
								// getUrbanInfo do not do.
								getRequestManager().getListenerManager().removeUrbanSyncRequestListener();
							}
							if(listener != null) listener.onResult(result[0], object[0]);
						}
					}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void getUrbanPPGInfoSync(final OnCompleteListener listener) {
		L.d("getUrbanPPGInfoSync");
		
		final boolean[] completed = {false};
		final int[] result = new int[1];
		final Object[] object = new Object[1];
		Object[] params = new Object[1];
		
		try {
			sendRequest((byte) 36, getSendPacket((byte) 36, params)
					, new SDKRequest() {
						@Override
						public void onResult(int code, Object data) {
							completed[0] = true;
							result[0] = code;
							object[0] = data;
							L.d();
							if(getRequestManager() != null) {
								getRequestManager().getBandRequestThread().checkRetry();
								// Same flow as getUrbanInfoSync, but for type 36 it clears the PPG
								// sync listener instead.
								getRequestManager().getListenerManager().removeUrbanPPGSyncRequestListener();
							}
							if(listener != null) listener.onResult(result[0], object[0]);
						}
					}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void getUrbanSleepSync(final OnCompleteListener listener) {
		L.d("getUrbanSleepSync");
		
		final boolean[] completed = {false};
		final int[] result = new int[1];
		final Object[] object = new Object[1];
		Object[] params = new Object[1];
		
		try {
			sendRequest((byte) 40, getSendPacket((byte) 40, params)
					, new SDKRequest() {
						@Override
						public void onResult(int code, Object data) {
							completed[0] = true;
							result[0] = code;
							object[0] = data;
							// Unlike the other callbacks, this one logs the request manager itself
							// before using it.
							L.d("getRequestManager() : "+getRequestManager());
							if(getRequestManager() != null) {
								getRequestManager().getBandRequestThread().checkRetry();
								// Type 40 clears the sleep sync listener, matching the pattern of
								// the other two sync calls.
								getRequestManager().getListenerManager().removeUrbanSleepSyncRequestListener();
							}
							if(listener != null) listener.onResult(result[0], object[0]);
						}
					}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getUrbanInfo(final OnCompleteListener listener) {
		L.d("getUrbanInfo");
		final boolean[] completed = {false};
		final int[] result = new int[1];
		final Object[] object = new Object[1];
		Object[] params = new Object[1];
		
		try {
			sendRequest((byte) 26, getSendPacket((byte) 26, params)
					, new SDKRequest() {
						@Override
						public void onResult(int code, Object data) {
							completed[0] = true;
							result[0] = code;
							object[0] = data;
							L.d();
							// Only checkRetry is called here; the listener manager is left
							// untouched, unlike the sync variant for type 32.
							if(getRequestManager() != null) getRequestManager().getBandRequestThread().checkRetry();
							if(listener != null) listener.onResult(result[0], object[0]);
						}
					}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setRealTimePedoInfo(boolean isStart) {
		L.d("setRealTimePedoInfo : " + isStart);
		// The flag is boxed to a Boolean for getSendPacket.
		Object[] params = { isStart };
		try {
			// This call skips sendRequest: the type 19 packet goes straight to the request
			// thread's response method, so there is no result callback, and nothing is sent when
			// the request manager is null.
			if(getRequestManager() != null) getRequestManager().getBandRequestThread().response(getSendPacket((byte) 19, params));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void ppgMeasure(final BandUrbanMeasureListener listener) {
		final boolean[] completed = {false};
		final int[] result = new int[1];
		final int[][] object = new int[1][2];
		Object[] params = new Object[1];
		
		try {
			// The measure listener is handed to the listener manager before the request goes out,
			// so it is in place before any reply to this command can be handled.
			if(getRequestManager() != null) getRequestManager().getListenerManager().setPPGMeasureRequestListener(listener);
			
			sendRequest((byte) -128, getSendPacket((byte) -128, null)
					, new SDKRequest() {
						@Override
						public void onResult(int code, Object data) {
							completed[0] = true;
							result[0] = code;
							// The callback expects data to be an int[] or null; any other type
							// fails the cast inside the callback.
							object[0] = (int[]) data;
							// With null data these defaults stand, so the caller sees status -1,
							// hrm 0 and stress 0.
							int status = -1;
							int hrm = 0;
							int stress = 0;
							
							if(object[0] != null) {
								// The payload is read as status at index 0, hrm at 1 and stress at
								// 2.
								status = object[0][0];
								hrm = object[0][1];
								stress = object[0][2];
							}
							
							L.d("status : "+status+",hrm : "+hrm+", stress : "+stress);
							if(getRequestManager() != null) getRequestManager().getBandRequestThread().checkRetry();
							if(listener != null) {
								// Both PPG measure listener registrations are cleared before the
								// caller is told, but only when a listener was passed in.
								if(getRequestManager() != null) {
									getRequestManager().getListenerManager().removePPGMeasureRequestListener();
									getRequestManager().getListenerManager().setMeasurePPGRequestListener(null);
								}
								// The argument order is hrm, stress, the request result code, then
								// status.
								listener.onPPGResult(hrm, stress, result[0], status);
							}
						}
					}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void altitudeMeasure(float inputPressure, final BandUrbanMeasureListener listener) {
		final boolean[] completed = {false};
		final int[] result = new int[1];
		final Object[] object = new Object[1];
		// The pressure is boxed to a Float and sent with type -124.
		Object[] params = { inputPressure };
		
		try {
			sendRequest((byte) -124, getSendPacket((byte) -124, params)
					, new SDKRequest() {
						@Override
						public void onResult(int code, Object data) {
							completed[0] = true;
							result[0] = code;
							object[0] = data;
							int altitude = 0;
							// The data is unboxed as an Integer; null leaves altitude at 0, so a
							// real zero and a missing payload both report 0.
							if(object[0] != null) altitude = (Integer) object[0];
							L.d("altitude : "+altitude);
							if(getRequestManager() != null) getRequestManager().getBandRequestThread().checkRetry();
							// The listener method name is spelled onAlitudeResult.
							if(listener != null)listener.onAlitudeResult(altitude, result[0]);
						}
					}, 2, 5000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stopPPGMeasure(final OnCompleteListener listener) {
		L.d("stopPPGMeasure");
		final boolean[] completed = {false};
		final int[] result = new int[1];
		final Object[] object = new Object[1];
		Object[] params = new Object[1];
		
		try {
			// Stopping a PPG measurement uses type -126; stopAltitudeMeasure below uses -122 with
			// the same callback shape.
			sendRequest((byte) -126, getSendPacket((byte) -126, params)
					, new SDKRequest() {
						@Override
						public void onResult(int code, Object data) {
							completed[0] = true;
							result[0] = code;
							object[0] = data;
							L.d();
							if(getRequestManager() != null) getRequestManager().getBandRequestThread().checkRetry();
							if(listener != null)listener.onResult(result[0], object[0]);
						}
					}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stopAltitudeMeasure(final OnCompleteListener listener) {
		L.d("stopAltitudeMeasure");
		final boolean[] completed = {false};
		final int[] result = new int[1];
		final Object[] object = new Object[1];
		Object[] params = new Object[1];
		try {
			sendRequest((byte) -122, getSendPacket((byte) -122, params)
					, new SDKRequest() {
						@Override
						public void onResult(int code, Object data) {
							completed[0] = true;
							result[0] = code;
							object[0] = data;
							L.d();
							if(getRequestManager() != null) getRequestManager().getBandRequestThread().checkRetry();
							if(listener != null)listener.onResult(result[0], object[0]);
						}
					}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getSleepStatus(final OnCompleteListener listener) {
		L.e();
		final boolean[] completed = {false};
		final int[] result = new int[1];
		final Object[] object = new Object[1];
		Object[] params = new Object[1];
		try {
			sendRequest((byte) 45, getSendPacket((byte) 45, params)
					, new SDKRequest() {
						@Override
						public void onResult(int code, Object data) {
							completed[0] = true;
							result[0] = code;
							object[0] = data;
							int sleepStatus = -1;
							// Null data leaves sleepStatus at -1, and the caller receives this
							// boxed int rather than the raw data object.
							if(object[0] != null) sleepStatus = (Integer)object[0];
							L.d("sleepStatus = "+sleepStatus);
							if(getRequestManager() != null) getRequestManager().getBandRequestThread().checkRetry();
							if(listener != null)listener.onResult(result[0], sleepStatus);
						}
					}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
