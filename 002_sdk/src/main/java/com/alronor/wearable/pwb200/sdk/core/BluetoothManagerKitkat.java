package com.alronor.wearable.pwb200.sdk.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.alronor.wearable.pwb200.sdk.core.interfaces.BandScanCallback;

/**
 * Bluetooth Manager Kitkat
 * KITKAT 상태에서 사용하는 Manager
 * BluetoochManager 상속하며, scanLeDevice 재정의
 * Java file referenced : {@link BluetoothManager} 
 */

class BluetoothManagerKitkat extends BluetoothManager {
	private static final String TAG = BluetoothManagerKitkat.class.getSimpleName();
	private final Handler handler;

	/**
	 * Constructor 
	 * @param context Activity 또는 Service의 Context
	 * @param adapter BluetoothAdapter
	 * @param scanCallback Scaning 하는 동안 발생되는 이벤트 콜백함
	 */
	public BluetoothManagerKitkat(Context context, BluetoothAdapter adapter,
			BandScanCallback scanCallback) {
		super(context, adapter, scanCallback);
		L.d("BluetoothManagerKitkat generate");
		// Handler() binds to the Looper of the thread that builds this object, so build it on a
		// thread that has one. The timeout stop and every addDevice call run on that thread.
		handler = new Handler();
	}
	
	/**
	 * Bluetooth 스캔을 실행
	 */
	@Override
    public void start(long timeout){
    	super.start(timeout);
    }

	/**
	 * Bluetooth 스캔을 실행 또는 중지
	 * 스캔 시작 시 timeout 뒤에 자동 Stop되도록 설정해놓음 
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void scanLeDevice(final boolean enable, long timeout) {
		// With Bluetooth off, code 3 is reported and neither mScanPeriod nor mScanning changes.
		if (!isBluetoothEnabled()){
			mBandScanCallback.onBandScanCallback(3, null, 0);
			return ;
		}
		
		this.mScanPeriod = timeout;
		L.d("scanLeDevice :" + enable +" ,SCAN_PERIOD : " + mScanPeriod);
		if (enable) {
			// A timer or result left on the handler by an earlier scan is dropped, so it cannot end
			// or feed this one.
			handler.removeCallbacksAndMessages(null);
            // Stops scanning after a pre-defined scan period.
			handler.postDelayed(new Runnable() {
				
                @Override
                public void run() {
                	// Cleared before stopping, so results already queued on the handler are
                	// dropped by the check in onLeScan.
                	mScanning = false;
                	if (leScanCallback != null){
                		mBluetoothAdapter.stopLeScan(leScanCallback);
                		// Code 5 is sent only when the timer stops the scan, never on
                		// scanLeDevice(false).
                		mBandScanCallback.onBandScanCallback(5, null, 0);
                	}
                    
            }
            }, mScanPeriod);
			
        	// Set before startLeScan, so results that arrive at once are not discarded.
        	mScanning = true;
        	boolean isStartLeScan = mBluetoothAdapter.startLeScan(leScanCallback);
        	L.e("isStartLeScan : " + isStartLeScan);
        	
        } else {
        	mScanning = false;
        	mBluetoothAdapter.stopLeScan(leScanCallback);
        }

	}

    /**
     * Bluetooth 스캔을 중지
     */
	@Override
	public void stop(){
		super.stop();
	}

	/**
	 * KITKAT과 Lollipop 계열의 차이는 ScanCallback 정의하는 방식과 STANRTSCAN과 STOPSCAN할 때 인자값이 다름
	 * Kitkat 계열은 LeScanCallback을 사용함.
	 */
private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi,
                        byte[] scanRecord) {
        	L.e(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>mScanning : " + mScanning);

                // Results are handed to the handler thread. mScanning is checked there because a
                // stop can land between delivery and run.
                handler.post(new Runnable() {

                        @Override
                        public void run() {
                        		if (!mScanning){
                        			return;
                        		}
                        		addDevice(device, rssi);
                        }
                });
        }
};


}
