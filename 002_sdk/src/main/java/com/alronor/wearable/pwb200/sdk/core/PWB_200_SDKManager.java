/*
 * Implements the client API by building the Bluetooth, request, response and mode managers, then
 * handing them out or forwarding calls to the LE manager. Connection progress arrives as numbered
 * messages on BleReceiveHandler, which is given to the LE manager. The handler reports states to
 * the registered connect-state callback and cleans up on failure. On a normal connect, message 7
 * (connecting) is followed by 1 (GATT connected), which after 500 ms posts 4096 to start the
 * band-level handshake. Message 3 enables characteristic notifications, and 6 marks the band as
 * connected.
 */
package com.alronor.wearable.pwb200.sdk.core;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.alronor.wearable.pwb200.sdk.core.interfaces.BandConnectStateCallback;
import com.alronor.wearable.pwb200.sdk.core.interfaces.BandNotifications;
import com.alronor.wearable.pwb200.sdk.core.interfaces.BandScan;
import com.alronor.wearable.pwb200.sdk.core.interfaces.BandScanCallback;
import com.alronor.wearable.pwb200.sdk.core.interfaces.BandSettings;
import com.alronor.wearable.pwb200.sdk.core.interfaces.ExerciseMode;
import com.alronor.wearable.pwb200.sdk.core.interfaces.PWB_200_Client;
import com.alronor.wearable.pwb200.sdk.core.interfaces.UrbanMode;

class PWB_200_SDKManager implements PWB_200_Client {
	private android.bluetooth.BluetoothManager	bluetoothManager;
	private BluetoothAdapter 			bluetoothAdapter;
	private WbBluetoothLeManager		leManager;

	/**
	 * Built on the first bandScan call and reused afterwards.
	 */
	private BluetoothManager 			bandScanManager;
	private BandScanCallback			scanCallback;
	private BandConnectStateCallback	connectStateCallback;
	private UserProfile 				userProfile;
	private Context						context;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so the
	 * messages are handled on that thread.
	 */
	private BleReceiveHandler 			bleHandler = new BleReceiveHandler();
	private ExerciseManager				exerciseManager;
	private UrbanModeManager 			urbanModeManager;

	private BandRequestManager 			requestManager;
	private BandResponseManager			responseManager;

	/**
	 * 클라이언트 SDK 생성자
	 */
	public PWB_200_SDKManager(Context context, UserProfile profile) {
		L.d("SDK Manager init....");
		this.context = context;
		this.userProfile = profile;

		initManagers();
	}

	private void initManagers() {
		//1. 블루투스 매니저 및 어뎁터 생성
		bluetoothManager = (android.bluetooth.BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();

		// With no adapter, initManagers returns before creating any manager. leManager,
		// requestManager, responseManager and both mode managers then stay null: bandConnect posts
		// message 2, and getUrbanMode and getExerciseMode return null.
		if(bluetoothAdapter == null) {
			return;
		}

		//2. LE 매니저 생성
		if(leManager == null) {
			L.d();
			leManager = new WbBluetoothLeManager(context, bleHandler, bluetoothAdapter);
		}

		//3. Request 매니저 생성
		if(requestManager == null) {
			requestManager = new BandRequestManager(this);

			// The urban and exercise managers are created only in the same pass that creates the
			// request manager.
			if(urbanModeManager == null) {
				urbanModeManager = new UrbanModeManager(context, this);
			}

			if(exerciseManager == null) {
				exerciseManager = new ExerciseManager(context, this);
			}
		}

		//4. Response 매니저 생성
		if(responseManager == null) {
			responseManager = new BandResponseManager(this);
		}
	}

	/**
	 * 밴드 연결하는 api
	 */
	@Override
	public void bandConnect(String address) {
		L.d("address : " + address + ", mWbBluetoothLeManager : " + leManager);
		// A started connect is reported as message 7 (connecting). A refused one, or one with no
		// LE manager (no adapter), goes through message 2, which also closes requests and the LE
		// manager.
		if(leManager != null && leManager.connect(address)) {
			bleHandler.obtainMessage(7).sendToTarget();
		} else
			bleHandler.obtainMessage(2).sendToTarget();
	}

	/**
	 * 밴드 연결 해제하는 api
	 */
	@Override
	public void bandDisconnect() {
		if(leManager != null)
			leManager.disconnect();
	}

	/**
	 * 밴드 스캔하는 api
	 */
	@Override
	public BandScan bandScan() {
		boolean isBLE = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
		L.e("isBLE : " + isBLE);
		// The scanner is built once; every call hands it the scan callback registered now.
		if(bandScanManager == null) {
			// Below API 21 the KitKat scanner is used; from API 21 on, the Lollipop scanner.
			if (Build.VERSION.SDK_INT < 21) {
				bandScanManager = new BluetoothManagerKitkat(this.context, this.bluetoothAdapter, this.scanCallback);
			} else {
				bandScanManager = new BluetoothManagerLollipop(this.context, this.bluetoothAdapter, this.scanCallback);
			}
		}
		bandScanManager.setBandScanCallback(this.scanCallback);

		return bandScanManager;
	}

	/**
	 * 밴드 셋팅하는 api
	 */
	@Override
	public BandSettings getBandSettings() {
		L.d();
		// A new SettingManager is built on each call. If it reports a user profile, that profile
		// replaces the one held here, so later getUserProfile calls see it.
		SettingManager settingManager = new SettingManager(context, this);
		if(settingManager.getUserProfile() != null) {
			userProfile = settingManager.getUserProfile();
		}
		return settingManager;
	}

	/**
	 * 어반 모드 api
	 */
	@Override
	public UrbanMode getUrbanMode() {
		return urbanModeManager;
	}
	/**
	 * 알림 api
	 */
	@Override
	public BandNotifications getNotification() {
		// Returns a new NotificationManager on each call. Listeners it registers go to the shared
		// listener manager, not to the returned object.
		return new NotificationManager(context, this);
	}

	/**
	 * Bluetooth Adapt Enabled 상태 체크
	 */
	@Override
	public boolean isBluetoothAdapterEnabled() {
		// Without an adapter, Bluetooth is reported as disabled.
		if(bluetoothAdapter != null)
			return bluetoothAdapter.isEnabled();
		return false;
	}

	/**
	 * 운동 관련 api
	 */
	@Override
	public ExerciseMode getExerciseMode() {
		return exerciseManager;
	}

	/**
	 * 밴드 스캔 콜백 api
	 */
	@Override
	public void registerBandScanCallback(BandScanCallback scanCallback) {
		this.scanCallback = scanCallback;
	}

	/**
	 * 밴드 스캔 콜백 api
	 */
	@Override
	public void unRegisterBandScanCallback() {
		this.scanCallback = null;
	}

	/**
	 * 밴드 연결 상태 콜백 api
	 */
	@Override
	public void registerBandConnectStateCallback(BandConnectStateCallback connectStateCallback) {
		this.connectStateCallback = connectStateCallback;
	}

	/**
	 * 밴드 연결 상태 콜백 api
	 */
	@Override
	public void unRegisterBandConnectStateCallback() {
		this.connectStateCallback = null;
	}

	/************************** util api *********************/
	public BandResponseManager getBandResponseManager() {
		return this.responseManager;
	}

	public BandRequestManager getBandRequestManager() {
		return this.requestManager;
	}

	/**
	 * Lets other managers post the same message codes that the LE manager uses.
	 */
	public Handler getBleReceiveHandler() {
		return bleHandler;
	}

	public Context getContext() {
		return this.context;
	}

	protected WbBluetoothLeManager getLeManager() {
		return leManager;
	}

	@Override
	public ConnectionState getConnectionState() {
		// With no LE manager (no adapter), the state is always DISCONNECTED.
		if(leManager == null)
			return ConnectionState.DISCONNECTED;
		return leManager.getConnectionState();
	}

	@Override
	public boolean isBandConnected() {
		if(leManager == null)
			return false;
		return leManager.isConnected();
	}

	protected UserProfile getUserProfile() {
		return userProfile;
	}

	protected void setUserProfile(UserProfile userProfile) {
		this.userProfile = userProfile;
	}

	private class BleReceiveHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Unknown codes fall through without action. Codes 2, 8 and 16 all report DISCONNECTED
			// and close the request thread's pending requests, but with state codes 0, 4 and 3
			// respectively.
			switch(msg.what) {
				case 6							: // 블루투스 연결 단계
					L.e("MESSAGE_BLUETOOTH_CONNECT");
					leManager.setConnectionState(ConnectionState.CONNECTED);
					if(connectStateCallback != null) {
						connectStateCallback.onBandConnectState(0, ConnectionState.CONNECTED);
					}
					break;
				case 7						: // 블루투스 연결시도 단계
					L.e("MESSAGE_BLUETOOTH_CONNECTING");
					if(connectStateCallback != null) {
						connectStateCallback.onBandConnectState(0, ConnectionState.CONNECTING);
					}
					break;
				case 2						: // GATT 연결 해제 단계
					L.e("MESSAGE_GATT_DISCONNECTED");
					if(connectStateCallback != null) {
						connectStateCallback.onBandConnectState(0, ConnectionState.DISCONNECTED);
					}
					if(requestManager != null) {
						requestManager.getBandRequestThread().closeAll();
					}
					if(leManager != null)
						leManager.close();
					break;

				case 1							: // GATT 서버 연결 단계
					L.e("MESSAGE_GATT_CONNECTED");
					// The handshake is started 500 ms after the GATT link comes up, through
					// message 4096, not directly.
					bleHandler.sendEmptyMessageDelayed(4096, 500L);
					break;
				case 3					: // GATT 서비스 검색 단계
					L.e("MESSAGE_GATT_SERVICES_DISCOVERED");
					// Turns on characteristic notifications once services are found, so the band's
					// replies can reach the SDK.
					leManager.setCharacteristicNotification();

					break;
				case 4096						: // 밴드 연결 요청 단계
					L.e("MESSAGE_BLUETOOTH_CONNECTION");
					if(connectStateCallback != null) {
						// The band-level handshake runs only when a connect-state callback is
						// registered, because requestBandConnect reports through it; without one,
						// the connection stops at the GATT level.
						BandConnectManager bandConnectManager = new BandConnectManager(context, PWB_200_SDKManager.this);
						bandConnectManager.requestBandConnect(connectStateCallback);
					}
					break;
				case 17		: // 밴드 연결 에러

					L.e("MESSAGE_BLUETOOTH_CONNECT_UNKNOWN_ERROR");
					break;
				case 8					: // 블루투스 연결 오류 단계
					L.e("MESSAGE_BLUETOOTH_CONNECT_ERROR");
					if(connectStateCallback != null) {
						connectStateCallback.onBandConnectState(4, ConnectionState.DISCONNECTED);
					}
					// A connect error only disconnects the LE manager, while codes 2 and 16 also
					// close it.
					leManager.disconnect();
					if(requestManager != null) {
						requestManager.getBandRequestThread().closeAll();
					}

					break;
				case 16						: // 블루투스 어뎁터 비활성화 단계
					L.e("MESSAGE_BLUETOOTH_DISABLED");
					// The LE manager's state is set to DISCONNECTED before the callback runs, so
					// getConnectionState already agrees when the callback asks.
					leManager.setConnectionState(ConnectionState.DISCONNECTED);
					if(connectStateCallback != null) {
						connectStateCallback.onBandConnectState(3, ConnectionState.DISCONNECTED);
					}

					if(requestManager != null) {
						requestManager.getBandRequestThread().closeAll();
					}

					leManager.close();
					break;
			}
			super.handleMessage(msg);
		}
	};
}
