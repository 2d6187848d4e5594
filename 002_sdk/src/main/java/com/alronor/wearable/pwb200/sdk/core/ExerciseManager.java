/*
 * Implements the ExerciseMode commands on top of BaseBandManager. Each call packs its arguments
 * into an Object array, has getSendPacket build the packet for a command byte, and hands the
 * packet and an SDKRequest callback to sendRequest. Results arrive asynchronously in that callback
 * rather than as return values. Registering the exercise listener is not a band command; it is
 * forwarded to the ListenerManager held by the request manager.
 */
package com.alronor.wearable.pwb200.sdk.core;

import android.content.Context;

import com.alronor.wearable.pwb200.sdk.core.interfaces.BandExerciseListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.ExerciseMode;
import com.alronor.wearable.pwb200.sdk.core.interfaces.OnCompleteListener;
import com.alronor.wearable.pwb200.sdk.core.interfaces.SDKRequest;
import com.alronor.wearable.pwb200.sdk.core.item.ExerciseGoalItem;

/**
 * Each method sends one command byte through sendRequest. On a result it calls checkRetry on the
 * request thread, then passes the code and object to the caller's listener.
 */
class ExerciseManager extends BaseBandManager implements ExerciseMode {

	/**
	 * The context and SDK manager go to BaseBandManager, from which sendRequest, getSendPacket and
	 * getRequestManager used below are inherited.
	 */
	public ExerciseManager(Context context, PWB_200_SDKManager manager) {
		super(context, manager);
	}
	
	@Override
	public void startExercise(ExerciseGoalItem goalItem, float goalValue, final OnCompleteListener completeListener) {
		// One-element arrays let the anonymous SDKRequest assign results, since a captured local
		// must be effectively final; they are written only inside the callback.
		final boolean[] isComplete = new boolean[1];
		final int[] resultCode = new int[1];
		final Object[] resultObj = new Object[1];
		// params[0] is the goal item and params[1] the goal value, autoboxed to a Float;
		// getSendPacket receives them in that order.
		Object[] params = new Object[2];
		params[0] =goalItem;
		params[1] = goalValue;
		
		try {
			// Command byte 52 is passed both to sendRequest and to getSendPacket, so the two must
			// match; startExercise gives 15000 as the final argument where the other commands give
			// 1000.
			sendRequest((byte) 52, getSendPacket((byte) 52, params), new SDKRequest() {
						
				@Override
				public void onResult(int requestCode, Object object) {
					isComplete[0] = true;
					resultCode[0] = requestCode;
					resultObj[0] = object;				
					
					L.d(requestCode);
					// checkRetry runs before the caller's listener, so the request thread is
					// updated even if the listener throws; when getRequestManager() is null it is
					// skipped and the listener still runs.
					if (getRequestManager() != null)
						getRequestManager().getBandRequestThread().checkRetry();
					if (completeListener != null)
						completeListener.onResult(resultCode[0], resultObj[0]);
				}
			}, 3, 15000);
		} catch (Exception e) {
			// A failure while building or queuing the packet is only printed, and completeListener
			// is never called for this request.
			e.printStackTrace();
		}
	}

	@Override
	public void stopExercise(final OnCompleteListener completeListener) {
		final boolean[] isComplete = new boolean[1];
		final int[] resultCode = new int[1];
		final Object[] resultObj = new Object[1];
		
		// There is no try/catch here, so unlike the other commands, exceptions from getSendPacket or
		// sendRequest reach the caller.
		sendRequest((byte) 54, getSendPacket((byte) 54, null), new SDKRequest() {
			
			@Override
			public void onResult(int requestCode, Object object) {
				isComplete[0] = true;
				resultCode[0] = requestCode;
				resultObj[0] = object;	
				if (getRequestManager() != null)
					getRequestManager().getBandRequestThread().checkRetry();
				if (completeListener != null)
					completeListener.onResult(resultCode[0], resultObj[0]);
			}
		}, 3, 1000);
	}

	@Override
	public void registerBandExerciseListener(BandExerciseListener listener) {
		// Unlike the result callbacks, this assumes getRequestManager() is non-null; only the
		// listener manager is checked, and a null one makes registration a silent no-op.
		L.d(getRequestManager());
		if ( getRequestManager().getListenerManager() != null)
			getRequestManager().getListenerManager().registerBandExerciseListener(listener);
	}

	@Override
	public void unRegisterBandExerciseListener() {
		if ( getRequestManager().getListenerManager() != null)
			getRequestManager().getListenerManager().unRegisterBandExerciseListener();
	}

	@Override
	public void getExerciseSync(final ExerciseModeState state, final OnCompleteListener completeListener) {
		L.d("getExerciseSync");
		final boolean[] isComplete = new boolean[1];
		final int[] resultCode = new int[1];
		final Object[] resultObject = new Object[1];
		// The chosen ExerciseModeState is the single packet parameter for command 64.
		Object[] params = new Object[1];
		params[0] = state;
		try {
			sendRequest((byte) 64, getSendPacket((byte) 64, params), new SDKRequest() {
				
				@Override
				public void onResult(int requestCode, Object object) {
					isComplete[0] = true;
					resultCode[0] = requestCode;
					resultObject[0] = object;
					L.d("OnCompleteListener : " + completeListener);
					if (getRequestManager() != null){
						getRequestManager().getBandRequestThread().checkRetry();
						// Clears the exercise-sync SDKRequest slot in ListenerManager when this
						// result arrives; unlike registerBandExerciseListener, the listener
						// manager itself is not null-checked here.
						getRequestManager().getListenerManager().removeExerciseSyncRequestListener();
						}
					if (completeListener != null)
						completeListener.onResult(resultCode[0], resultObject[0]);
				}
			}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getExercisingSync(ExerciseModeState state, final OnCompleteListener completeListener) {
		L.d("getExercisingSync");
		final boolean[] isComplete = new boolean[1];
		final int[] resultCode = new int[1];
		final Object[] resultObject = new Object[1];
		Object[] params = new Object[1];
		params[0] = state;
		try {
			sendRequest((byte) 60, getSendPacket((byte) 60, params), new SDKRequest() {
				
				@Override
				public void onResult(int requestCode, Object object) {
					isComplete[0] = true;
					resultCode[0] = requestCode;
					resultObject[0] = object;
					L.d();
					if (getRequestManager() != null)
						getRequestManager().getBandRequestThread().checkRetry();
					if (completeListener != null)
						completeListener.onResult(resultCode[0], resultObject[0]);
				}
			}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getExerciseStatus(final OnCompleteListener completeListener) {
		L.e("getExerciseStatus");
		final boolean[] isComplete = new boolean[1];
		final int[] resultCode = new int[1];
		final Object[] resultObject = new Object[1];
		// The params array holds one null entry, whereas requestExercisePPG passes null for the
		// whole params argument to getSendPacket.
		Object[] params = new Object[1];
		try {
			sendRequest((byte) 62, getSendPacket((byte) 62, params), new SDKRequest() {
				
				@Override
				public void onResult(int requestCode, Object object) {
					isComplete[0] = true;
					resultCode[0] = requestCode;
					resultObject[0] = object;
					L.d();
					if (getRequestManager() != null)
						getRequestManager().getBandRequestThread().checkRetry();
					if (completeListener != null)
						completeListener.onResult(resultCode[0], resultObject[0]);
				}
			}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void requestExercisePPG(final OnCompleteListener completeListener) {
		L.e("requestExercisePPG");
		final boolean[] isComplete = new boolean[1];
		final int[] resultCode = new int[1];
		final Object[] resultObject = new Object[1];
		Object[] params = new Object[1];
		try {
			sendRequest((byte) 70, getSendPacket((byte) 70, null), new SDKRequest() {
				
				@Override
				public void onResult(int requestCode, Object object) {
					isComplete[0] = true;
					resultCode[0] = requestCode;
					resultObject[0] = object;
					L.d();
					if (getRequestManager() != null)
						getRequestManager().getBandRequestThread().checkRetry();
					if (completeListener != null)
						completeListener.onResult(resultCode[0], resultObject[0]);
				}
			}, 3, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
