package com.alronor.wearable.pwb200.sdk.core;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.alronor.wearable.pwb200.sdk.core.interfaces.BandScanCallback;

/**
 * Bluetooth Manager Lollipop
 * LOLLIPOP 상태에서 사용하는 Manager
 * BluetoochManager 상속하며, scanLeDevice 재정의 및 mScanCallback 생성
 * Java file referenced : {@link BluetoothManager} 
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class BluetoothManagerLollipop extends BluetoothManager {
	
	private static final String TAG = BluetoothManagerLollipop.class.getSimpleName();
	private final Handler handler;
	private BluetoothLeScanner scanner ;

	/**
	 * Constructor 
	 * @param context Activity 또는 Service의 Context
	 * @param adapter BluetoothAdapter
	 * @param scanCallback Scaning 하는 동안 발생되는 이벤트 콜백함
	 */
	public BluetoothManagerLollipop(Context context,
			BluetoothAdapter adapter,
			BandScanCallback scanCallback) {
		super(context, adapter, scanCallback);
		L.d("BluetoothManagerLollipop generate");
		handler = new Handler();
		// Null while Bluetooth is off, so scanLeDevice fetches it again.
		scanner = adapter.getBluetoothLeScanner();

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
	 * 현재 BluetoothManagerLollipop에서 scanLeDevice() 함수 로직만 구현되어 있음.
	 * SCANPERIOD 동안 자동 Stop되도록 설정해놓음 
	 */
	@Override
	public void scanLeDevice(final boolean enable, long timeout) {
		if (!isBluetoothEnabled()){
			mBandScanCallback.onBandScanCallback(3, null, 0);
			return ;
		}

		scanner = mBluetoothAdapter.getBluetoothLeScanner();
		this.mScanPeriod = timeout;
		L.d("scanLeDevice :" + enable +" ,SCAN_PERIOD : " + mScanPeriod);
		if (enable) {
			// A timer left by an earlier scan is dropped, so it cannot end this one.
			handler.removeCallbacksAndMessages(null);
			// Stops scanning after a pre-defined scan period.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Cleared before stopScan, in the same order as the Kitkat manager.
					mScanning = false;
					if (scanner != null){
						scanner.stopScan(mScanCallback);
						// Code 5 marks a timed stop; an explicit scanLeDevice(false) sends
						// nothing.
						mBandScanCallback.onBandScanCallback(5, null, 0);
					}

				}
			}, mScanPeriod);

			mScanning = true;
			scanner.startScan(mScanCallback);

		} else {
			mScanning = false;
			scanner.stopScan(mScanCallback);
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
	 * KITKAT과의 다른점은 mScanCallback을 사용하는 것임.
	 */
	public ScanCallback mScanCallback = new ScanCallback() { 
		
		
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			super.onScanResult(callbackType, result);
			L.e("callbackType : " + callbackType  + ", mScanning : " + mScanning + ",result : " + result);
			// A null result is reported as code 1 with value -1 and is not added.
			if (result == null){
				mBandScanCallback.onBandScanCallback(1, null, -1);
			}else {
				// Unlike the Kitkat manager, results reach addDevice on the callback's own thread
				// and are not gated by mScanning.
				BluetoothDevice device = result.getDevice();
				int rssi = result.getRssi();
				addDevice(device, rssi);
			}
		
		}
		
		@Override
		public void onScanFailed(int errorCode) {
			// A failed start is only logged. The client hears nothing until the timer reports code
			// 5.
			super.onScanFailed(errorCode);
			L.e("onScanFailed");
		}
	};
	

}
