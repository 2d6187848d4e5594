/*
 * Implements PWB_Client as the SDK's entry point for one band: it builds the BLE link manager, the
 * request and response managers and the feature managers, then runs the connection lifecycle.
 * Connect calls store mAddress and mUsingPinCode, ask WbBluetoothLeManager to connect, and post
 * CONNECTING or GATT_DISCONNECTED to mBleReceiveHandler. Every BLE event is handled serially on
 * the main looper by BleReceiveHandler. A GATT connection schedules MESSAGE_BLUETOOTH_CONNECTION
 * 500 ms later, which starts either a PIN-code handshake or a plain connect handshake; a confirmed
 * PIN posts MESSAGE_PIN_CODE_CONFIRM, which then runs the plain handshake. State changes reach
 * every listener in mBandConnectStateCallbackList through the fan-out callback
 * mBandConnectStateCallback.
 */
package com.alronor.wearable.band.sdk.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alronor.wearable.band.sdk.core.interfaces.BandConnectStateCallback;
import com.alronor.wearable.band.sdk.core.interfaces.BandNotifications;
import com.alronor.wearable.band.sdk.core.interfaces.BandScan;
import com.alronor.wearable.band.sdk.core.interfaces.BandScanCallback;
import com.alronor.wearable.band.sdk.core.interfaces.BandSettings;
import com.alronor.wearable.band.sdk.core.interfaces.ExerciseMode;
import com.alronor.wearable.band.sdk.core.interfaces.MeasureMode;
import com.alronor.wearable.band.sdk.core.interfaces.OnCompleteListener;
import com.alronor.wearable.band.sdk.core.interfaces.PWB_Client;
import com.alronor.wearable.band.sdk.core.interfaces.UrbanMode;
import com.alronor.wearable.band.sdk.suota.bluetooth.SuotaManager;

import java.util.ArrayList;

class PWB_SDKManager implements PWB_Client {

    /**
     * When true, a GATT connection to a band that is not yet bonded opens the system pairing
     * screen and schedules no handshake; when false (the default), the handshake is always
     * scheduled.
     */
    boolean mChungBukRun = false;

    /**
     * Bound to the looper given to it, which is the main looper for mBleReceiveHandler, so these
     * cases never run concurrently with each other; init and bandScan pass this handler to the
     * link manager and the scanner.
     */
    private class BleReceiveHandler extends Handler {

        public BleReceiveHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {


            switch (msg.what) {

                // The handshake is deferred by 500 ms through MESSAGE_BLUETOOTH_CONNECTION rather
                // than run inline.
                case BleConstants.MESSAGE_GATT_CONNECTED:

                    L.e("MESSAGE_GATT_CONNECTED");

                    if (mChungBukRun) {
                        L.e("isBonded() = " + isBonded());

                        if (isBonded()) {
                            // The band is already bonded, so pairing is skipped; the break leaves
                            // the switch so the delayed message below is not queued a second time.
                            mBleReceiveHandler.sendEmptyMessageDelayed(BleConstants.MESSAGE_BLUETOOTH_CONNECTION, 500L);
                            break;
                        }

                        // The adapter is fetched again from the system service before
                        // getRemoteDevice is called on it.
                        mBluetoothAdapter = getAdapter();
                        L.e("mBluetoothAdapter = " + mBluetoothAdapter + ", mAddress = " + mAddress);

                        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mAddress);
                        L.e("device = " + device);

                        // ask the user to confirm pairing with the band
                        Intent pairingIntent = new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST);
                        pairingIntent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
                        pairingIntent.putExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, 2);
                        // mContext is the application context in the three-argument constructor,
                        // and starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        pairingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(pairingIntent);
                        break;
                    }

                    mBleReceiveHandler.sendEmptyMessageDelayed(BleConstants.MESSAGE_BLUETOOTH_CONNECTION, 500L);
                    break;

                // Listeners hear DISCONNECTED with code 0 first; then queued band requests are
                // closed and the link is closed. mBandRequestManager is null only if init returned
                // early because there was no adapter.
                case BleConstants.MESSAGE_GATT_DISCONNECTED:

                    L.e("MESSAGE_GATT_DISCONNECTED");

                    if (PWB_SDKManager.this.mBandConnectStateCallback != null) {
                        PWB_SDKManager.this.mBandConnectStateCallback.onBandConnectState(0, ConnectionState.DISCONNECTED);
                    }

                    if (mBandRequestManager != null) {
                        mBandRequestManager.getBandRequestThread().closeAll();
                    }

                    mWbBluetoothLeManager.close();

                    break;
                case BleConstants.MESSAGE_GATT_SERVICES_DISCOVERED:

                    L.e("MESSAGE_GATT_SERVICES_DISCOVERED");

                    // Notifications are enabled only after services are discovered, because
                    // characteristics can only be looked up once discovery has finished.
                    mWbBluetoothLeManager.setCharacteristicNotification();

                    break;

                case BleConstants.MESSAGE_BLUETOOTH_CONNECT:

                    L.e("MESSAGE_BLUETOOTH_CONNECT");

                    // The link manager's state is set to CONNECTED before listeners are told, with
                    // code 0.
                    mWbBluetoothLeManager.setConnectionState(ConnectionState.CONNECTED);

                    if (PWB_SDKManager.this.mBandConnectStateCallback != null) {

                        PWB_SDKManager.this.mBandConnectStateCallback.onBandConnectState(0, ConnectionState.CONNECTED);

                    }
                    break;
                case BleConstants.MESSAGE_BLUETOOTH_CONNECTING:

                    L.e("MESSAGE_BLUETOOTH_CONNECTING");

                    if (PWB_SDKManager.this.mBandConnectStateCallback != null) {
                        PWB_SDKManager.this.mBandConnectStateCallback.onBandConnectState(0, ConnectionState.CONNECTING);
                    }
                    break;

                case BleConstants.MESSAGE_BLUETOOTH_CONNECT_ERROR:

                    L.e("MESSAGE_BLUETOOTH_CONNECT_ERROR");

                    // The teardown runs in this order: the state becomes DISCONNECTED, listeners
                    // get code 4, the link is disconnected, pending requests are closed, and the
                    // link is closed.
                    mWbBluetoothLeManager.setConnectionState(ConnectionState.DISCONNECTED);

                    if (PWB_SDKManager.this.mBandConnectStateCallback != null) {
                        PWB_SDKManager.this.mBandConnectStateCallback.onBandConnectState(4, ConnectionState.DISCONNECTED);
                    }

                    mWbBluetoothLeManager.disconnect();

                    if (mBandRequestManager != null) {
                        mBandRequestManager.getBandRequestThread().closeAll();
                    }

                    mWbBluetoothLeManager.close();

                    break;

                // This is the same teardown as a connect error, except that listeners get code 3
                // and no disconnect call is made before close.
                case BleConstants.MESSAGE_BLUETOOTH_DISABLED:

                    L.e("MESSAGE_BLUETOOTH_DISABLED");
                    mWbBluetoothLeManager.setConnectionState(ConnectionState.DISCONNECTED);

                    if (PWB_SDKManager.this.mBandConnectStateCallback != null) {
                        PWB_SDKManager.this.mBandConnectStateCallback.onBandConnectState(3, ConnectionState.DISCONNECTED);
                    }

                    if (mBandRequestManager != null) {
                        mBandRequestManager.getBandRequestThread().closeAll();
                    }

                    mWbBluetoothLeManager.close();

                    break;

                case BleConstants.MESSAGE_BLUETOOTH_CONNECT_UNKNOWN_ERROR:
                    L.e("MESSAGE_BLUETOOTH_CONNECT_UNKNOWN_ERROR");
                    break;

                // Pending requests are dropped before reconnecting so they are not sent on the new
                // link; no listener is notified here.
                case BleConstants.MESSAGE_GATT_DISCONNECTED_AND_RECONNECTION:
                    L.e("MESSAGE_GATT_DISCONNECTED_AND_RECONNECTION");

                    if (mBandRequestManager != null) {
                        mBandRequestManager.getBandRequestThread().closeAll();
                    }


                    mWbBluetoothLeManager.reconnect();
                    break;

                case BleConstants.MESSAGE_BLUETOOTH_CONNECT_ERROR_RECONNECT:

                    L.e("MESSAGE_BLUETOOTH_CONNECT_ERROR_RECONNECT");

                    if (mBandRequestManager != null) {
                        mBandRequestManager.getBandRequestThread().closeAll();
                    }

                    // Here the Without133 close and reconnect pair is used, in that order, instead
                    // of close and reconnect.
                    mWbBluetoothLeManager.closeWithout133();
                    mWbBluetoothLeManager.reconnectWithout133();
                    break;

                case BleConstants.MESSAGE_BLUETOOTH_CONNECTION:

                    L.e("MESSAGE_BLUETOOTH_CONNECTION");

                    if (mBandConnectStateCallback != null) {

                        L.e("mUsingPinCode = "+ mUsingPinCode+", mBandUUID = "+mBandUUID);
                        // For bands at or above the PWB_600 level, the PIN handshake runs only
                        // when mUsingPinCode is set. The flag is cleared first, so any later
                        // MESSAGE_BLUETOOTH_CONNECTION runs the plain handshake. For example,
                        // after bandConnectWithPin the first pass creates a BandPinCodeManager;
                        // after bandConnect it creates a BandConnectManager. Lower-level bands
                        // always use the plain handshake.
                        if (mBandUUID.level() >= BandUUID.PWB_600.level()) {


                            if (mUsingPinCode) {
                                mUsingPinCode = false;
                                BandPinCodeManager connect = new BandPinCodeManager(mContext, PWB_SDKManager.this);
                                connect.requestBandPinCode(mBandConnectStateCallback);
                            } else {
                                //pin code 없이 연결
                                BandConnectManager connect = new BandConnectManager(mContext, PWB_SDKManager.this);
                                connect.requestBandConnect(mBandConnectStateCallback);
                            }
                        } else {
                            BandConnectManager connect = new BandConnectManager(mContext, PWB_SDKManager.this);
                            connect.requestBandConnect(mBandConnectStateCallback);
                        }

                    }

                    break;

                case BleConstants.MESSAGE_BLUETOOTH_RECONNECTION_FOR_GATT_ERROR:

                    L.e("MESSAGE_BLUETOOTH_RECONNECTION_FOR_GATT_ERROR");

                    if (mBandConnectStateCallback != null) {
                        // Listeners are told CONNECTING with code 17; no link action is taken
                        // here.
                        mBandConnectStateCallback.onBandConnectState(17, ConnectionState.CONNECTING);
                    }

                    break;

                case BleConstants.MESSAGE_PIN_CODE_CONFIRM:

                    L.e("MESSAGE_PIN_CODE_CONFIRM");

                    if (mBandConnectStateCallback != null) {
                        // A confirmed PIN continues with the same plain connect handshake that is
                        // used when no PIN is involved.
                        BandConnectManager connect = new BandConnectManager(mContext, PWB_SDKManager.this);
                        connect.requestBandConnect(mBandConnectStateCallback);
                    }

                    break;

                case BleConstants.MESSAGE_PIN_CODE_CONFIRM_FAIL:

                    L.e("MESSAGE_PIN_CODE_CONFIRM_FAIL");

                    // bandDisconnect only asks the link to disconnect; listeners are not notified
                    // from this case.
                    PWB_SDKManager.this.bandDisconnect();

                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Holds the address given to the most recent bandConnect* call, and is null before the first
     * one; isBonded and the pairing path read it.
     */
    private String mAddress;
    /**
     * Holds the band model set at construction or by registerBandUUID; it selects the handshake
     * path and is passed to both the link manager and the scanner.
     */
    private BandUUID mBandUUID;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Created once by init and reused; it stays null only when no adapter existed at construction.
     */
    private WbBluetoothLeManager mWbBluetoothLeManager;
    private BandScanCallback mBandScanCallback;

    private Context mContext;

    /**
     * Built on the main looper when the field is initialized, so messages from any thread are
     * handled on the UI thread.
     */
    private BleReceiveHandler mBleReceiveHandler = new BleReceiveHandler(Looper.getMainLooper());

    /**
     * Listeners are kept in registration order; registerBandConnectStateCallback rejects entries
     * that are already equal to one in the list.
     */
    private ArrayList<BandConnectStateCallback> mBandConnectStateCallbackList = new ArrayList<BandConnectStateCallback>();

    /**
     * The scanner, created lazily by bandScan; until the first scan, isScanning reports false.
     */
    private BluetoothManager mWbBluetoothManager;

    /**
     * Forwards each event to every listener registered when it arrives, in registration order.
     * With none registered, the event is dropped.
     */
    private BandConnectStateCallback mBandConnectStateCallback = new BandConnectStateCallback() {

        @Override
        public void onBandConnectState(int state, ConnectionState type) {
            // The loop runs over a copy, so a listener may register or clear listeners during
            // dispatch without a ConcurrentModificationException.
            for (BandConnectStateCallback cb : new ArrayList<BandConnectStateCallback>(mBandConnectStateCallbackList)) {
                L.e("cb = " + cb + ",state = " + state + ",type = " + type);
                cb.onBandConnectState(state, type);
            }
        }

    };
    /**
     * The system Bluetooth service, cached by each getAdapter call.
     */
    private android.bluetooth.BluetoothManager mBluetoothManager;
    private BandRequestManager mBandRequestManager;
    private BandResponseManager mBandResponseManager;
    private UserProfile mUserProfile;
    /**
     * Created with every instance, but only the three-argument constructor registers it.
     */
    private BluetoothReceiver mBluetoothReceiver = new BluetoothReceiver(this);
    private UrbanModeManager mUrbanModeManager;
    private ExerciseManager mExerciseModeManager;
    private MeasureModeManager mMeasureModeManager;
    private NotificationManager mNotificationManager;
    /**
     * Each bandConnect* call sets this explicitly before connecting, so the default only matters
     * if MESSAGE_BLUETOOTH_CONNECTION is handled before any such call.
     */
    private boolean mUsingPinCode = true;

    private SuotaManager mSuOtaManager;

    public String getAddress() {
        return mAddress;
    }

    /**
     * Looks up the system service on every call; the adapter is null on a device without
     * Bluetooth.
     */
    private BluetoothAdapter getAdapter() {
        mBluetoothManager = (android.bluetooth.BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        return mBluetoothManager.getAdapter();
    }

    /**
     * Each manager is created only if it is absent, but the link, request and response managers
     * are re-initialized on every call. With no adapter, init stops after storing bandUUID and
     * leaves every manager null.
     */
    private void init(BandUUID bandUUID) {

        mBandUUID = bandUUID;
        mBluetoothAdapter = getAdapter();

        if (mBluetoothAdapter == null) {
            return;
        }

        if (mWbBluetoothLeManager == null)
            mWbBluetoothLeManager = new WbBluetoothLeManager();

        mWbBluetoothLeManager.init(this, mContext, mBleReceiveHandler, mBluetoothAdapter, bandUUID);

        if (mBandRequestManager == null)
            mBandRequestManager = new BandRequestManager();
        mBandRequestManager.init(this);

        if (mBandResponseManager == null)
            mBandResponseManager = new BandResponseManager();
        mBandResponseManager.init(this);

        if (mUrbanModeManager == null) {
            mUrbanModeManager = new UrbanModeManager(mContext, this);
        }

        if (mExerciseModeManager == null) {
            mExerciseModeManager = new ExerciseManager(mContext, this);
        }

        if (mMeasureModeManager == null) {
            mMeasureModeManager = new MeasureModeManager(mContext, this);
        }

        if (mNotificationManager == null) {
            mNotificationManager = new NotificationManager(mContext, this);
        }
    }

    public PWB_SDKManager(Context context, UserProfile userProfile, BandUUID bandUUID) {

        L.d("SDK Manager init....");

        // The application context is kept so that the manager does not hold on to an Activity.
        mContext = context.getApplicationContext();
        mUserProfile = userProfile;

        init(bandUUID);

        //receiver 등록
        filter = new IntentFilter();
        // Bond changes and pairing requests are delivered to mBluetoothReceiver for as long as this
        // manager lives, so bonding is heard again after a disconnect.
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);

        mContext.registerReceiver(mBluetoothReceiver, filter);
    }

    /**
     * This constructor stores the context as given, defaults to PWB_250, leaves mUserProfile null
     * and registers no broadcast receiver.
     */
    public PWB_SDKManager(Context context) {

        L.d("SDK Manager init");

        mContext = context;
        init(BandUUID.PWB_250);
    }

    @Override
    public void setConnectionMsg() {
        // Signals that the PIN was confirmed. The handshake continues on the main thread (case
        // MESSAGE_PIN_CODE_CONFIRM).
        mBleReceiveHandler.sendEmptyMessage(BleConstants.MESSAGE_PIN_CODE_CONFIRM);
    }

    @Override
    public void bandConnect(String address) {

        mAddress = address;
        // Clearing the flag makes MESSAGE_BLUETOOTH_CONNECTION run the plain handshake even on a
        // band that supports a PIN.
        mUsingPinCode = false;

        L.d("address : " + address + ", mWbBluetoothLeManager : " + mWbBluetoothLeManager);

        // An accepted connect reports CONNECTING (7). A refused one goes through the
        // GATT-disconnect teardown (2).
        if (mWbBluetoothLeManager.connect(address)) {
            mBleReceiveHandler.obtainMessage(BleConstants.MESSAGE_BLUETOOTH_CONNECTING).sendToTarget();
        } else {
            mBleReceiveHandler.obtainMessage(BleConstants.MESSAGE_GATT_DISCONNECTED).sendToTarget();
        }
    }

    @Override
    public void bandConnectWithOut133(String address) {

        mAddress = address;
        L.d("getConnectionState() = " + getConnectionState() + ", address : " + address + ", mWbBluetoothLeManager : " + mWbBluetoothLeManager);
        mUsingPinCode = false;

        if (mWbBluetoothLeManager.connectWithOut133(address)) {
            mBleReceiveHandler.obtainMessage(BleConstants.MESSAGE_BLUETOOTH_CONNECTING).sendToTarget();
        } else {
            mBleReceiveHandler.obtainMessage(BleConstants.MESSAGE_GATT_DISCONNECTED).sendToTarget();
        }
    }

    @Override
    public void bandConnectWithPin(String address) {

        L.d("address : " + address + ", mWbBluetoothLeManager : " + mWbBluetoothLeManager);

        // Set before connecting so that case MESSAGE_BLUETOOTH_CONNECTION sees it.
        mUsingPinCode = true;
        mAddress = address;

        if (mWbBluetoothLeManager.connect(address)) {
            mBleReceiveHandler.obtainMessage(BleConstants.MESSAGE_BLUETOOTH_CONNECTING).sendToTarget();
        } else {
            mBleReceiveHandler.obtainMessage(BleConstants.MESSAGE_GATT_DISCONNECTED).sendToTarget();
        }
    }

    @Override
    public void bandDisconnect() {

        if (mWbBluetoothLeManager == null)
            return;

        mWbBluetoothLeManager.disconnect();

    }

    public void bandDisconnectAndReConnection() {

        if (mWbBluetoothLeManager == null)
            return;

        mWbBluetoothLeManager.disconnectAndReConnection();
    }

    @Override
    public boolean isScanning() {

        if (mWbBluetoothManager != null) {
            return mWbBluetoothManager.isScanning();
        }

        return false;
    }

    /**
     * The scanner type is chosen on the first call by API level: below 21 it is
     * BluetoothManagerKitkat, otherwise BluetoothManagerLollipop. The same instance is
     * re-initialized on every call with the current UUID, adapter, scan callback and handler.
     * isBLE is only logged.
     */
    @Override
    public BandScan bandScan() {


        boolean isBLE = mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);

        L.e("isBLE : " + isBLE + ", mWbBluetoothManager = " + mWbBluetoothManager);
        L.e("mBluetoothAdapter : " + mBluetoothAdapter + ", mBandScanCallback = " + mBandScanCallback);
        L.e("mWbBluetoothManager : " + mWbBluetoothManager);

        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = getAdapter();
        }

        if (Build.VERSION.SDK_INT < 21) {

            if (mWbBluetoothManager == null) {
                mWbBluetoothManager = new BluetoothManagerKitkat();
            }

            mWbBluetoothManager.init(mBandUUID, mContext, mBluetoothAdapter, mBandScanCallback, mBleReceiveHandler);

        } else {

            if (mWbBluetoothManager == null) {
                mWbBluetoothManager = new BluetoothManagerLollipop();
            }

            mWbBluetoothManager.init(mBandUUID, mContext, mBluetoothAdapter, mBandScanCallback, mBleReceiveHandler);
        }

        return mWbBluetoothManager;
    }

    @Override
    public BandSettings getBandSettings() {

        L.d();

        // A new SettingManager is created on each call; when it has a stored profile, that profile
        // replaces mUserProfile.
        SettingManager mSettingManager = new SettingManager(mContext, this);

        if (mSettingManager.getUserProfile() != null)
            mUserProfile = mSettingManager.getUserProfile();

        return mSettingManager;
    }

    @Override
    public UrbanMode getUrbanMode() {
        return mUrbanModeManager;
    }

    @Override
    public MeasureMode getMeasureMode() {
        return mMeasureModeManager;
    }

    @Override
    public BandNotifications getNotification() {
        return mNotificationManager;
    }

    @Override
    public boolean isBluetoothAdapterEnabled() {
        // The adapter is re-read on every call, so the result reflects the current state and is
        // false when there is no Bluetooth.
        mBluetoothAdapter = getAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    @Override
    public void registerBandUUID(BandUUID uuid) {
        // The link manager is updated right away; the scanner receives the new UUID on the next
        // bandScan.
        this.mBandUUID = uuid;
        mWbBluetoothLeManager.registerBandUUID(uuid);
    }

    public BandUUID getBandUUID() {
        return mBandUUID;
    }

    @Override
    public ExerciseMode getExerciseMode() {
        return mExerciseModeManager;
    }

    @Override
    public void registerBandScanCallback(BandScanCallback scanCallback) {

        this.mBandScanCallback = scanCallback;

        // A scanner that already exists is updated now; otherwise the callback is stored and
        // handed over by the next bandScan.
        if (mWbBluetoothManager != null) {
            mWbBluetoothManager.setBandScanCallback(mBandScanCallback);
        }
    }

    @Override
    public void unRegisterBandScanCallback() {

        this.mBandScanCallback = null;

        if (mWbBluetoothManager != null) {
            mWbBluetoothManager.unBandScanCallback();
        }
    }

    @Override
    public void registerBandConnectStateCallback(BandConnectStateCallback connectStateCallback) {

        // Registering the same listener twice has no effect, so it receives each event only once.
        if (!mBandConnectStateCallbackList.contains(connectStateCallback)) {
            mBandConnectStateCallbackList.add(connectStateCallback);
        }

    }

    @Override
    public void unRegisterBandConnectStateCallback() {
        // Removes every listener, not just the caller's; after this, events are dropped until one
        // registers again.
        mBandConnectStateCallbackList.clear();
    }

    @Override
    public void startOta(String path, OnCompleteListener otaListener) {

        if (mWbBluetoothLeManager != null)
            mWbBluetoothLeManager.startOta(path, otaListener);
    }

    public BandResponseManager getBandResponseManager() {
        return mBandResponseManager;
    }

    public BandRequestManager getBandRequestManager() {
        return mBandRequestManager;
    }

    public Handler getBleReceiveHandler() {
        return mBleReceiveHandler;
    }

    public Context getContext() {
        return mContext;
    }

    protected WbBluetoothLeManager getWbBluetoothLeManager() {
        return mWbBluetoothLeManager;
    }

    @Override
    public ConnectionState getConnectionState() {

        // Reports DISCONNECTED when init created no link manager.
        if (mWbBluetoothLeManager == null)
            return ConnectionState.DISCONNECTED;

        return mWbBluetoothLeManager.getConnectionState();
    }

    @Override
    public void gattClose() {
        if (mWbBluetoothLeManager != null)
            mWbBluetoothLeManager.gattClose();
    }

    @Override
    public boolean isBandConnected() {

        if (mWbBluetoothLeManager == null) {
            return false;
        }

        return mWbBluetoothLeManager.isConnected();
    }

    protected UserProfile getUserProfile() {
        return mUserProfile;
    }

    protected void setUserProfile(UserProfile userProfile) {
        this.mUserProfile = userProfile;
    }

    /**
     * Set only by the three-argument constructor, and null otherwise.
     */
    IntentFilter filter;


    /**
     * Returns true only when the device for mAddress reports BOND_BONDED. Any exception, for
     * example from a null adapter or a malformed or null address, is printed and yields false.
     */
    public boolean isBonded() {
        try {
            BluetoothDevice bd = mBluetoothAdapter.getRemoteDevice(mAddress);
            if (bd != null) {
                if (bd.getBondState() == BluetoothDevice.BOND_BONDED)
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public SuotaManager getSuOtaManager() {
        return mSuOtaManager;
    }

    /**
     * The SuotaManager is stored here for other code to read; this class never creates one.
     */
    public void setSuOtaManager(SuotaManager suOtaManager) {
        this.mSuOtaManager = suOtaManager;
    }
}
