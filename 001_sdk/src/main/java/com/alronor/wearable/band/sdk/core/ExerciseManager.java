/*
 * Sends exercise-mode commands to the band through BaseBandManager's requestBandPacket and relays
 * each reply to an OnCompleteListener. Bands at PWB_600 level or above get message type 32 with a
 * leading byte that selects the operation; older bands get a separate message type for each
 * operation. Each reply first goes to the request thread's checkRetry and then to the listener.
 * Exercise data pushed by the band goes to a BandExerciseListener registered through the request
 * manager's listener manager.
 */
package com.alronor.wearable.band.sdk.core;

import android.content.Context;

import com.alronor.wearable.band.sdk.core.interfaces.BandExerciseListener;
import com.alronor.wearable.band.sdk.core.interfaces.ExerciseMode;
import com.alronor.wearable.band.sdk.core.interfaces.OnCompleteListener;
import com.alronor.wearable.band.sdk.core.interfaces.SDKRequest;
import com.alronor.wearable.band.sdk.core.item.ExerciseGoalItem;

/**
 * Exercise 기능 interface implements.
 *
 */
class ExerciseManager extends BaseBandManager implements ExerciseMode {

    /**
     * context and manager go to BaseBandManager; mManager supplies the band's BandUUID, whose
     * level picks the packet layout in each request.
     */
    public ExerciseManager(final Context context, PWB_SDKManager manager) {
        super(context, manager);
    }
    /**
     * ExerciseMode 시작.
     *
     * @param {ExerciseGoalItem} item 운동 명칭, 운동 목표에 대한 정보
     * @param {float} seaPressure 해면 기압
     * @param {OnCompleteListener} listener 명령 결과
     */
    @Override
    public void startExercise(ExerciseGoalItem item, float seaPressure, final OnCompleteListener listener) {

        // msgType is a field, not a local, so every request overwrites the value that the previous
        // request on this manager left.
        Object[] sendPacket = null;

        // PWB_600 and any band with a higher level take this branch; all lower levels take the
        // else branch.
        if (mManager.getBandUUID().level() >= BandUUID.PWB_600.level())
        {
        	msgType = 32;
        	sendPacket = new Object[3];
        	// On newer bands the goal and sea pressure move one slot down to make room for the
        	// leading operation byte; older bands get them at slots 0 and 1.
        	sendPacket[0] = (byte) 3;
        	sendPacket[1] = item;
        	sendPacket[2] = seaPressure;
        }
        else
        {
        	sendPacket = new Object[2];
            sendPacket[0] = item;
            sendPacket[1] = seaPressure;
        	msgType = 52;
        }

        try {

         	// Each request is made with 3 and BandRequestThread.REQUEST_TIME_OUT. Exceptions while
         	// building or queuing it are printed, and the listener is never called.
         	requestBandPacket(msgType, getSendPacket(msgType, sendPacket),
                    new SDKRequest() {

                        // The callback may run after this method returns; the listener gets what
                        // and arg1 unchanged, and a null listener simply drops the result.
                        @Override
                        public void onResult(int what, Object arg1) {
                        	L.d(what);
                        	if (getRequestManager() != null) {
	                            getRequestManager().getBandRequestThread()
	                                .checkRetry();
                        	}

                            if (listener != null) {
                                listener.onResult(what, arg1);
                            }

                        }
                    }, 3,
                    BandRequestThread.REQUEST_TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ExerciseMode 종료.
     *
     * @param {OnCompleteListener} listener 명령 결과
     */
    @Override
    public void stopExercise(final OnCompleteListener listener) {
        // The array has one slot for both layouts; on older bands slot 0 stays null and message
        // type 54 is sent with it.
        Object[] sendPacket = new Object[1];

        if (mManager.getBandUUID().level() >= BandUUID.PWB_600.level())
        {
        	msgType = 32;
        	sendPacket[0] = (byte) 4;
        }
        else
        {
        	msgType = 54;
        }

        // Unlike the other requests here, this call has no try/catch, so an exception from
        // building or queuing the packet reaches the caller.
        requestBandPacket(msgType, getSendPacket(msgType, sendPacket),
                new SDKRequest() {
                    @Override
                    public void onResult(int what, Object arg1) {
                    	if (getRequestManager() != null) {
	                        getRequestManager().getBandRequestThread()
	                            .checkRetry();
                    	}

                        if (listener != null) {
                            listener.onResult(what, arg1);
                        }
                    }
                }, 3,
                BandRequestThread.REQUEST_TIME_OUT);
    }

    /**
     * Exercise callback data를 처리하기 위한 listener 등록 함수
     *
     * @param {BandExerciseListener} listener 대상 listener
     */
    @Override
    public void registerBandExerciseListener(BandExerciseListener listener) {
        L.d(getRequestManager());
        // When the request manager has no listener manager, the registration is skipped without
        // any report.
        if (getRequestManager().getListenerManager() != null) {
            getRequestManager().getListenerManager()
                .registerBandExerciseListener(listener);
        }
    }

    /**
     * Exercise callback data를 처리하기 위한 listener 제거 함수
     */
    @Override
    public void unRegisterBandExerciseListener() {
        // As with registration, nothing happens when there is no listener manager.
        if (getRequestManager().getListenerManager() != null) {
            getRequestManager().getListenerManager()
                .unRegisterBandExerciseListener();
        }
    }

    /**
     * ExerciseMode sync request.
     *
     * @param {ExerciseModeState} state ExerciseMode 종류.
     * @param {OnCompleteListener} listener 명령 결과
     */
    @Override
    public void getExerciseSync(final ExerciseModeState state,
        final OnCompleteListener listener) {
        L.d("getExerciseSync");


        Object[] sendPacket = null;
        // Both layouts carry the ExerciseModeState: after the leading byte on newer bands, and
        // alone on older ones.
        if (mManager.getBandUUID().level() >= BandUUID.PWB_600.level())
        {
	        msgType = 32;
        	sendPacket = new Object[2];
            sendPacket[0] = (byte) 16;
            sendPacket[1] = state;
        }
        else
        {
        	sendPacket = new Object[1];
            sendPacket[0] = state;
            msgType = 64;
        }

        try {
            requestBandPacket(msgType,
                getSendPacket(msgType, sendPacket),
                new SDKRequest() {

                    @Override
                    public void onResult(int what, Object arg1) {
                        L.d("OnCompleteListener : " + listener);
                        if (getRequestManager() != null) {
                            getRequestManager().getBandRequestThread()
                                .checkRetry();
                            // Only this request also clears the exercise-sync request listener
                            // when its result arrives, before the caller's listener runs.
                            getRequestManager().getListenerManager()
                                .removeExerciseSyncRequestListener();
                        }

                        if (listener != null) {
                            listener.onResult(what, arg1);
                        }
                    }
                }, 3,
                BandRequestThread.REQUEST_TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 운동 중 sync 요청.
     *
     * @param {ExerciseModeState} state ExerciseMode 종류.
     * @param {OnCompleteListener} listener 명령 결과
     *
     */
    @Override
    public void getExercisingSync(final ExerciseModeState state,
        final OnCompleteListener listener) {

        L.d("getExercisingSync");


        Object[] sendPacket = null;
        // Same layout as getExerciseSync, with a different leading byte on newer bands and message
        // type 60 on older ones.
        if (mManager.getBandUUID().level() >= BandUUID.PWB_600.level())
        {
	        msgType = 32;
        	sendPacket = new Object[2];
            sendPacket[0] = (byte) 7;
            sendPacket[1] = state;
        }
        else
        {
        	sendPacket = new Object[1];
            sendPacket[0] = state;
            msgType = 60;
        }

        try {
            requestBandPacket(msgType,
                getSendPacket(msgType, sendPacket),
                new SDKRequest() {
                    @Override
                    public void onResult(int what, Object arg1) {
                        L.d();
                        if (getRequestManager() != null) {
                            getRequestManager().getBandRequestThread()
                                .checkRetry();
                        }

                        if (listener != null) {
                            listener.onResult(what, arg1);
                        }
                    }
                }, 3,
                BandRequestThread.REQUEST_TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exercise mode의 상태를 요청.
     *
     * @param {OnCompleteListener} listener 명령 결과
     */
    @Override
    public void getExerciseStatus(final OnCompleteListener listener) {
        L.e("getExerciseStatus");

        L.printStackTrace();

        Object[] sendPacket = new Object[1];

        // As in stopExercise, the single slot stays null on older bands, which use message type
        // 62.
        if (mManager.getBandUUID().level() >= BandUUID.PWB_600.level())
        {
        	msgType = 32;
            sendPacket[0] = (byte) 8;
        	
        }
        else
        {
            msgType = 62;
        }

        try {
            requestBandPacket(msgType, getSendPacket(msgType, sendPacket),
                new SDKRequest() {
                    @Override
                    public void onResult(int what, Object arg1) {
                        L.d();
                        if (getRequestManager() != null) {
                            getRequestManager().getBandRequestThread()
                                .checkRetry();
                        }

                        if (listener != null) {
                            listener.onResult(what, arg1);
                        }
                    }
                }, 3,
                BandRequestThread.REQUEST_TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 측정된 심박수를 요청.
     *
     * @param {OnCompleteListener} listener 명령 결과
     */
    @Override
    public void requestExercisePPG(final OnCompleteListener listener) {
        L.e("requestExercisePPG");
        try {
            // The heart-rate request uses message type 70 with no payload for every band level and
            // leaves msgType untouched.
            requestBandPacket((byte) 70, 
            		getSendPacket((byte) 70, null),
                new SDKRequest() {
                    @Override
                    public void onResult(int what, Object arg1) {
                        L.d();
                        if (getRequestManager() != null) {
                            getRequestManager().getBandRequestThread()
                                .checkRetry();
                        }

                        if (listener != null) {
                            listener.onResult(what, arg1);
                        }
                    }
                }, 3,
                BandRequestThread.REQUEST_TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
