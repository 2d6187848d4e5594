/*
 * Sends measurement start and stop commands to the band and turns each reply into a typed callback
 * for the caller. Each method builds a packet with getSendPacket and passes it to
 * requestBandPacket with an anonymous SDKRequest. That callback unpacks the reply, calls
 * checkRetry on the object from getBandRequestThread, and then notifies the caller's listener. The
 * PPG, BP and thermometer starts also store the listener in ListenerManager first and clear those
 * slots before notifying. When getRequestManager returns null, slot handling and checkRetry are
 * skipped but the listener is still called, and exceptions thrown inside the try blocks are
 * printed, not rethrown.
 */
package com.alronor.wearable.band.sdk.core;

import android.content.Context;

import com.alronor.wearable.band.sdk.core.interfaces.BandUrbanMeasureListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandUrbanThermoMeasureListener;
import com.alronor.wearable.band.sdk.core.interfaces.MeasureMode;
import com.alronor.wearable.band.sdk.core.interfaces.OnCompleteListener;
import com.alronor.wearable.band.sdk.core.interfaces.SDKRequest;

class MeasureModeManager extends BaseBandManager implements MeasureMode {

    public MeasureModeManager(Context context, PWB_SDKManager manager) {
        super(context, manager);
    }

    @Override
    public void ppgMeasure(final BandUrbanMeasureListener urbanMeasureListener) {
        // sendData[0] is set only on the higher-level branch below; on lower-level bands the
        // payload array holds a single null.
        Object sendData[] = new Object[1];
        final BandUrbanMeasureListener listener = urbanMeasureListener;

        // Bands at or above the PWB_600 level share command 80 for start and stop, told apart by
        // the byte below; lower levels use separate codes, -128 here and -126 in stopPPGMeasure.
        if(mManager.getBandUUID().level()>= BandUUID.PWB_600.level()) {
            // msgType is a field, not a local, so the value chosen here is what this instance
            // holds until stopPPGMeasure or another call sets it again.
            msgType = 80;
            //first parameter: 1 starts, 2 stops the measurement
            sendData[0] = (byte) 0x01;
        } else{
            msgType = -128;
        }
        try {
            if (getRequestManager()!=null) {
                // Stored before the packet is sent, so the slot is already set when the reply
                // callback runs.
                getRequestManager().getListenerManager().setPPGMeasureRequestListener(urbanMeasureListener);
            }
            requestBandPacket(msgType, getSendPacket(msgType, sendData), new SDKRequest() {
                @Override
                public void onResult(int id, Object obj) {
                    // A reply is read as [status, hrm, stress], e.g. {1, 72, 30} gives status 1,
                    // hrm 72 and stress 30. Casting null succeeds in Java, so a null reply just
                    // leaves all three at 0 while the callback id is still passed on.
                    int[] resultData = (int[]) obj;
                    int status = 0;
                    int hrm = 0;
                    int stress = 0;
                    if (obj != null) {
                        status = resultData[0];
                        hrm = resultData[1];
                        stress = resultData[2];
                    }
                    L.d("status : " + status + ",hrm : " + hrm + ", stress : " + stress);
                    if (getRequestManager()!=null) {
                        // checkRetry runs before the listener, and also when no listener was
                        // given.
                        getRequestManager().getBandRequestThread().checkRetry();
                    }
                    if (listener != null) {
                        if (getRequestManager()!=null) {
                            // Slots are emptied before onPPGResult runs, so a new measurement
                            // started from inside that callback keeps the listener it just stored.
                            // Nothing is cleared when the caller passed no listener.
                            getRequestManager().getListenerManager().removePPGMeasureRequestListener();
                            getRequestManager().getListenerManager().setMeasurePPGRequestListener(null);
                        }
                        listener.onPPGResult(id, status, hrm, stress);
                    }
                }
            }, 3, BandRequestThread.REQUEST_TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void thermometerMeasure(final BandUrbanThermoMeasureListener urbanThermoMeasureListener) {
        L.d("thermoStart");
        final int[] lastResult = new int[1];
        // One-element arrays let the anonymous callback write these captured locals. They live as
        // long as the callback object, so if it runs again with a null reply, the last stored id
        // and values are reported again.
        final Object[][] lastObject = {null};
        final BandUrbanThermoMeasureListener listener = urbanThermoMeasureListener;
        try {
            if (getRequestManager()!=null) {
                getRequestManager().getListenerManager().setThermometerMeasureRequestListener(urbanThermoMeasureListener);
            }
            // Starting the thermometer sends no payload and passes 10000 instead of the shared
            // REQUEST_TIME_OUT.
            requestBandPacket((byte) -120, getSendPacket((byte) -120, null), new SDKRequest() {
                @Override
                public void onResult(int id, Object obj) {
                    if (obj != null) {
                        // The id is kept only together with non-null data, so a first reply of
                        // null reports onThermoResult(0, 0, 0.0f) rather than the callback's id.
                        lastResult[0] = id;
                        lastObject[0] = (Object[]) obj;
                    }

                    float thermo = 0;
                    int status = 0;

                    if ((lastObject[0] != null)) {
                        // The reply must be an Object[] whose first element unboxes to float and
                        // second to int, e.g. {36.5f, 1} gives thermo 36.5 and status 1.
                        thermo = (float) lastObject[0][0];
                        status = (int) lastObject[0][1];
                    }

                    L.d("thermo : " + thermo);
                    if (getRequestManager()!=null) {
                        getRequestManager().getBandRequestThread().checkRetry();
                    }
                    if (listener != null) {
                        if (getRequestManager()!=null) {
                            // Cleared before notifying, in the same order as in ppgMeasure.
                            getRequestManager().getListenerManager().removeThermometerMeasureRequestListener();
                            getRequestManager().getListenerManager().setMeasureThermometerRequestListener(null);
                        }
                        listener.onThermoResult(lastResult[0],status, thermo);
                    }
                }
            }, 3, 10000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopThermometer(final OnCompleteListener onCompleteListener) {
        L.d("thermoStop");
        final int[] lastResult = new int[1];
        final Object[] lastObject = new Object[1];
        // Unlike thermometerMeasure, which passes null, this stop command is built with a
        // one-element payload array whose only entry is null.
        Object sendData[] = new Object[1];
        final OnCompleteListener listener = onCompleteListener;
        try {
            requestBandPacket((byte) -118, getSendPacket((byte) -118, sendData), new SDKRequest() {
                @Override
                public void onResult(int id, Object obj) {
                    if (obj != null) {
                        lastResult[0] = id;
                        lastObject[0] = obj;
                    }
                    L.d();
                    if (getRequestManager()!=null) {
                        getRequestManager().getBandRequestThread().checkRetry();
                    }
                    if (listener != null) {
                        // Forwards the cached reply as is; until a non-null reply arrives the
                        // listener gets id 0 and null.
                        listener.onResult(lastResult[0], lastObject[0]);
                    }
                }
            }, 3, BandRequestThread.REQUEST_TIME_OUT);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void altitudeMeasure(float inputPressure, final BandUrbanMeasureListener urbanMeasureListener) {
        final int[] lastResult = new int[1];
        final Object[] lastObject = new Object[1];
        Object sendData[] = new Object[1];
        // The input pressure is the only payload value, and this request passes 2 and 5000 where
        // most commands here pass 3 and REQUEST_TIME_OUT. No ListenerManager slot is set for
        // altitude.
        sendData[0] = inputPressure;
        final BandUrbanMeasureListener listener = urbanMeasureListener;
        try {
            requestBandPacket((byte) -124, getSendPacket((byte) -124, sendData), new SDKRequest() {
                @Override
                public void onResult(int id, Object obj) {
                    if (obj != null) {
                        lastResult[0] = id;
                        lastObject[0] = obj;
                    }

                    int altitude = 0;

                    if (lastObject[0] != null) {
                        // The reply must box an Integer, e.g. 120 is reported as altitude 120;
                        // with no non-null reply yet, id 0 and altitude 0 are reported.
                        altitude = (int) lastObject[0];
                    }

                    L.d("altitude : " + altitude);
                    if (getRequestManager()!=null) {
                        getRequestManager().getBandRequestThread().checkRetry();
                    }
                    if (listener != null) {
                        listener.onAlitudeResult(lastResult[0], altitude);
                    }
                }
            }, 2, 5000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopPPGMeasure(final OnCompleteListener onCompleteListener) {
        L.d("stopPPGMeasure");

        Object sendData[] = new Object[1];
        // Same level split as ppgMeasure: command 80 with the stop byte on higher-level bands,
        // -126 on lower-level ones with sendData[0] left null.
        if(mManager.getBandUUID().level()>= BandUUID.PWB_600.level()) {

            msgType = 80;
            //first parameter: 1 starts, 2 stops the measurement
            sendData[0] = (byte) 0x02;
        } else{
            msgType = -126;
        }
        final OnCompleteListener listener = onCompleteListener;


        try {
            requestBandPacket(msgType, getSendPacket(msgType, sendData), new SDKRequest() {
                @Override
                public void onResult(int id, Object obj) {

                    L.d();
                    if (getRequestManager()!=null) {
                        getRequestManager().getBandRequestThread().checkRetry();
                    }
                    if (listener != null) {
                        // No caching here, unlike the other stop methods: the callback's own id
                        // and obj go straight to the listener, even when obj is null. The PPG
                        // measure slots are not touched.
                        listener.onResult(id, obj);
                    }
                }
            }, 3, BandRequestThread.REQUEST_TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void stopAltitudeMeasure(final OnCompleteListener onCompleteListener) {
        L.d("stopAltitudeMeasure");
        final int[] lastResult = new int[1];
        final Object[] lastObject = new Object[1];
        Object sendData[] = new Object[1];
        final OnCompleteListener listener = onCompleteListener;
        try {
            requestBandPacket((byte) -122, getSendPacket((byte) -122, sendData), new SDKRequest() {
                @Override
                public void onResult(int id, Object obj) {
                    // Cached as in stopThermometer, so the listener sees id 0 and null until a
                    // non-null reply arrives.
                    if (obj != null) {
                        lastResult[0] = id;
                        lastObject[0] = obj;
                    }

                    L.d();
                    if (getRequestManager()!=null) {
                        getRequestManager().getBandRequestThread().checkRetry();
                    }
                    if (listener != null) {
                        listener.onResult(lastResult[0], lastObject[0]);
                    }
                }
            }, 3, BandRequestThread.REQUEST_TIME_OUT);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void swingStart(final OnCompleteListener onCompleteListener) {
        L.d("swingStart");
        final int[] lastResult = new int[1];
        final Object[] lastObject = new Object[1];
        final OnCompleteListener listener = onCompleteListener;

        try {
            // Sends no payload and passes 60000 in the position where most commands pass
            // REQUEST_TIME_OUT.
            requestBandPacket((byte) -116, getSendPacket((byte) -116, null), new SDKRequest() {
                @Override
                public void onResult(int id, Object obj) {
                    if (obj != null) {
                        lastResult[0] = id;
                        lastObject[0] = obj;
                    }

                    // Starts as two zeros so the log line can index [0] and [1] and the listener
                    // gets a float[] rather than the raw reply; a band reply such as {1.2f, 3.4f}
                    // replaces it with that array.
                    float[] swing = new float[2];

                    if (lastObject[0] != null) {
                        swing = (float[]) lastObject[0];
                    }

                    L.d(swing[0] + " / " + swing[1]);
                    if (getRequestManager()!=null) {
                        getRequestManager().getBandRequestThread().checkRetry();
                    }
                    if (listener != null) {
                        listener.onResult(lastResult[0], swing);
                    }
                }
            }, 3, 60000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void swingStop(final OnCompleteListener onCompleteListener) {
        L.d("swingStop");
        final int[] lastResult = new int[1];
        final Object[] lastObject = new Object[1];
        Object sendData[] = new Object[1];
        final OnCompleteListener listener = onCompleteListener;
        try {
            requestBandPacket((byte) -114, getSendPacket((byte) -114, sendData), new SDKRequest() {
                @Override
                public void onResult(int id, Object obj) {
                    if (obj != null) {
                        lastResult[0] = id;
                        lastObject[0] = obj;
                    }
                    L.d();
                    if (getRequestManager()!=null) {
                        getRequestManager().getBandRequestThread().checkRetry();
                    }
                    if (listener != null) {
                        listener.onResult(lastResult[0], lastObject[0]);
                    }
                }
            }, 3, BandRequestThread.REQUEST_TIME_OUT);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bpMeasure(final BandUrbanMeasureListener urbanMeasureListener) {
        final int[] lastResult = new int[1];
        final int[][] lastObject = {null};
        Object sendData[] = new Object[1];
        // Boxed as an Integer, whereas the PPG start byte is a Byte; bpStop sends the same command
        // code -28 and differs only in this first value, 0x12.
        sendData[0] = 0x10;
        final BandUrbanMeasureListener listener = urbanMeasureListener;
        try {
            if (getRequestManager()!=null) {
                // BP stores its listener in the same slot as PPG, so starting BP replaces any PPG
                // listener held there, and the reverse.
                getRequestManager().getListenerManager().setPPGMeasureRequestListener(urbanMeasureListener);
            }
            requestBandPacket((byte) -28, getSendPacket((byte) -28, sendData), new SDKRequest() {
                @Override
                public void onResult(int id, Object obj) {
                    if (obj != null) {
                        lastResult[0] = id;
                        lastObject[0] = (int[]) obj;
                    }

                    // status starts at -1, not 0 as in ppgMeasure, so a missing reply reports (-1,
                    // 0, 0); a reply {0, 120, 80} gives status 0, sys 120 and dia 80.
                    int status = -1;
                    int sys = 0;
                    int dia = 0;

                    if ((lastObject[0] != null)) {
                        status = lastObject[0][0];
                        sys = lastObject[0][1];
                        dia = lastObject[0][2];
                    }
                    if (getRequestManager()!=null) {
                        getRequestManager().getBandRequestThread().checkRetry();
                    }
                    if (listener != null) {
                        // Clears the measure listener slot and the BP request slot BP was registered in.
                        if (getRequestManager()!=null) {
                            getRequestManager().getListenerManager().removePPGMeasureRequestListener();
                            getRequestManager().getListenerManager().setMeasureBPRequestListener(null);
                        }
                        listener.onBPResult(lastResult[0], status, sys, dia);
                    }
                }
            }, 3, BandRequestThread.REQUEST_TIME_OUT);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bpStop(final OnCompleteListener onCompleteListener) {
        L.e("BPStop");
        final int[] lastResult = new int[1];
        final Object[] lastObject = new Object[1];
        Object sendData[] = new Object[1];
        sendData[0] = 0x12;
        final OnCompleteListener listener = onCompleteListener;
        try {
            requestBandPacket((byte) -28, getSendPacket((byte) -28, sendData), new SDKRequest() {
                @Override
                public void onResult(int id, Object obj) {
                    if (obj != null) {
                        lastResult[0] = id;
                        lastObject[0] = obj;
                    }

                    L.d();
                    if (getRequestManager()!=null) {
                        getRequestManager().getBandRequestThread().checkRetry();
                    }
                    if (listener != null) {
                        listener.onResult(lastResult[0], lastObject[0]);
                    }
                }
            }, 3, BandRequestThread.REQUEST_TIME_OUT);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
