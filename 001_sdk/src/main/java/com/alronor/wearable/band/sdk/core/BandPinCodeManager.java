/*
 * Asks the band for its pin code with message 0x10 and sub-byte 0x22 at every band level. On
 * success it frees the queue head and passes the reply, cast to Integer, to the registered pin
 * code listener. A failure also frees the head and posts MESSAGE_PIN_CODE_CONFIRM_FAIL to the BLE
 * receive handler.
 */
package com.alronor.wearable.band.sdk.core;

import android.content.Context;

import com.alronor.wearable.band.sdk.core.interfaces.BandConnectStateCallback;
import com.alronor.wearable.band.sdk.core.interfaces.SDKRequest;

class BandPinCodeManager extends BaseBandManager {
	public BandPinCodeManager(Context context, PWB_SDKManager manager) {
		super(context, manager);
	}
	
	public void requestBandPinCode(final BandConnectStateCallback connectStateCallback) {
		byte msg =(byte)0x10;
		Object[] _object = new Object[1];
		
		BandUUID uuid = mManager.getBandUUID();
		L.e("uuid.level()  = " + uuid.level());
		
		_object[0] = (byte)0x22;
		
		byte[] packet = getSendPacket(msg, _object);
		// Makes one attempt and waits 20 times REQUEST_TIME_OUT, which is 20 s at the initial 1000
		// ms.
		requestBandPacket(msg, packet,
				new SDKRequest() {
					@Override
					public void onResult(int result, Object object) {
						if (result == 0) {
							L.d("URBAN_SUB_PINCODE_MSG SUCCESS");
							// checkRetry runs before the listener, so the next queued request is
							// already released when the pin code is delivered.
							if (getRequestManager() != null) {
								getRequestManager().getBandRequestThread().checkRetry();
							}
							
							if(getRequestManager() != null && getRequestManager().getListenerManager().getBandPinCodeListener() != null) {
								getRequestManager().getListenerManager().getBandPinCodeListener().onPinCode((Integer)object);
							}
						} else {
							// A time-out arrives here as result 2, after the single send and its
							// 20 s wait.
							L.d("URBAN_SUB_PINCODE_MSG FAIL");
							if (getRequestManager() != null) {
								getRequestManager().getBandRequestThread().checkRetry();
								mManager.getBleReceiveHandler().sendEmptyMessage(BleConstants.MESSAGE_PIN_CODE_CONFIRM_FAIL);
							}
						}
					}
				}, 1, 20 * BandRequestThread.REQUEST_TIME_OUT);
	}
}
