/*
 * Turns each band setting or query into a packet for requestBandPacket and passes the band's reply
 * to the caller's OnCompleteListener. Most methods branch on the level from
 * mManager.getBandUUID(): bands at PWB_600 level or above get msgType 48 with a leading
 * sub-command byte, and older bands get a per-setting msgType with no sub-command byte. A few
 * methods skip the branch and use one form for every band. Methods that assign msgType write an
 * inherited field and read it back in the same call, while others declare a local byte msgType.
 * Every reply callback first runs checkRetry on the request manager's BandRequestThread, then
 * calls the listener if one was given.
 */
package com.alronor.wearable.band.sdk.core;

import android.content.Context;

import com.alronor.wearable.band.sdk.core.interfaces.BandSettings;
import com.alronor.wearable.band.sdk.core.interfaces.BandTemperatureUnitListener;
import com.alronor.wearable.band.sdk.core.interfaces.OnCompleteListener;
import com.alronor.wearable.band.sdk.core.interfaces.SDKRequest;
import com.alronor.wearable.band.sdk.core.item.BandLanguage;
import com.alronor.wearable.band.sdk.core.item.ExerciseDiplaySettingItem;
import com.alronor.wearable.band.sdk.core.item.UnitItem;

/**
 * In the level-branching methods, the mManager.getBandUUID() lookup sits outside the try block, so
 * mManager and its band UUID must be non-null before those methods are called, or the exception
 * reaches the caller.
 */
class SettingManager extends BaseBandManager implements BandSettings {

	/**
	 * Last profile passed to setUserProfileChanged; it stays null until the first call and keeps
	 * the new value even if sending that profile later fails.
	 */
	private UserProfile mUserProfile;
	
	
	public SettingManager(Context context, PWB_SDKManager manager) {
		super(context, manager);
	}
	
	public UserProfile getUserProfile() {
		return mUserProfile;
	}

	
	@Override
	public void setUserProfileChanged(final UserProfile userProfile, final OnCompleteListener listener) {
		// The log line calls toString on userProfile, so a null profile throws here before
		// anything is stored or sent.
		L.d("setUserProfileChanged : "+userProfile.toString());
		
		// new module
		// 	(byte)msgType, (byte)option, (UserProfile)_object
		Object[] sendPacket = null;
		// Example: on a PWB_600-level band this sends msgType 48 with {2, profile}; on an older
		// band it sends msgType 82 with {profile} alone.
		if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
			msgType = 48;
			sendPacket = new Object[]{(byte) 2, userProfile};
		} else {
			msgType = 82;
			sendPacket = new Object[]{userProfile};
		}
		
		// Both the manager's copy and mUserProfile are updated before the request goes out, so
		// they hold the new profile even when the band never confirms it.
		if(null != mManager){
			mManager.setUserProfile(userProfile);
		}
		mUserProfile = userProfile;
		try {
			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {
					// checkRetry runs before the listener, so the request thread is updated even
					// when no listener was given or the listener throws.
					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if( null != listener ){
						listener.onResult(result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);
		} catch ( Exception e ) {
			// Failures while building or queuing the packet are only printed: the listener is not
			// called and the caller gets no error.
			e.printStackTrace();
		}
	}


	@Override
	public void setRTC( OnCompleteListener listener ) {
		L.d();
		
		// The array has one slot; on older bands it stays null, so msgType 80 goes out with
		// {null}, and on newer bands it carries sub-command 1.
		Object[] sendPacket = new Object[1];
		if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
			msgType = 48;
			sendPacket[0] = (byte) 1;
		} else {
			msgType = 80;
		}
		
		try {
			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {
					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if( null != listener ){
						listener.onResult(result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);
		
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setBandLanguageSetting( BandLanguage language, OnCompleteListener listener ) {
		L.d();
		
		Object[] sendPacket = null;
		// Sub-command 3 carries the language on newer bands; older bands use msgType 84 with the
		// language as the only element.
		if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
			msgType = 48;
			sendPacket = new Object[]{(byte) 3, language};
		} else {
			msgType = 84;
			sendPacket = new Object[]{language};
		}
		
		try {

			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				

				@Override
				public void onResult(int result, Object object) {
					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if( null != listener ){
						listener.onResult(result, object);
					}					
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);
		
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	

			
	@Override
	public void registerTemperatureUnitListener(BandTemperatureUnitListener listener) {
		L.d("registerTemperatureUnitListener : "+listener);
		// With no request manager, the listener is dropped and the caller is not told.
		if( null != getRequestManager() ){
			getRequestManager().getListenerManager().registerTemperatureUnitListener(listener);
		}
	}
	

	@Override
	public void setBandUnitSetting( UnitItem unit, OnCompleteListener listener ) {

		Object[] sendPacket;
		// Sub-command 4 on newer bands, msgType 86 on older ones, with the UnitItem as the payload
		// in both cases.
		if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
			msgType = 48;
			sendPacket = new Object[]{(byte) 4, unit};
		} else {
			msgType = 86;
			sendPacket = new Object[]{unit};
		}

		try {

			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {
					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if( null != listener ){
						listener.onResult(result, object);
					}					
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);
		
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}


	@Override
	public void getFirmwareVersion(final OnCompleteListener listener) {
		L.d();

		// Same one-slot layout as setRTC: sub-command 5 on newer bands, and a null element under
		// msgType 88 on older ones.
		Object[] sendPacket = new Object[1];
		if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
			msgType = 48;
			sendPacket[0] = (byte) 5;
		} else {
			msgType = 88;
		}
		
		try {
			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {
					// The reply object is logged, then passed to the listener unchanged; this
					// method does not parse the version itself.
					L.d("version : "+object);
					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if( null != listener ){
						listener.onResult(result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);
		
		
		} catch ( Exception e ) {
			
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void setWarningHeartRate( int maxHeartRate, boolean enableFlag, OnCompleteListener listener ) {
		L.d();

		Object[] sendPacket = null;
		// maxHeartRate and enableFlag are boxed to Integer and Boolean; they follow sub-command 6
		// on newer bands and go under msgType 90 on older bands.
		if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
			msgType = 48;
			sendPacket = new Object[]{(byte) 6, maxHeartRate, enableFlag};
		} else {
			msgType = 90;
			sendPacket = new Object[]{maxHeartRate, enableFlag};
		}
		
		try {
			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {
					L.d();
					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if( null != listener ){
						listener.onResult(result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);
		
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void setExerciseDisplaySetting(ExerciseDiplaySettingItem exerciseDisplay, OnCompleteListener listener) {
		L.d(mManager.getWbBluetoothLeManager().getConnectionState());

		// On PWB_600 level or higher, nothing is sent. The listener, if any, gets result 0 with a
		// null object synchronously, on the calling thread.
		if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
			// Not Supported PWB-600 UP Version
			if (listener != null) listener.onResult(0, null);
			return;
		}
		
		
		// This local byte shadows the inherited msgType field, so this method leaves the field as
		// the last call set it.
		byte msgType = (byte) 96;
		Object[] sendPacket = new Object[]{exerciseDisplay};
		
		try {
			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {

					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();	
					}
					if( null != listener ){
						listener.onResult(result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);
			
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setSleepTimeSetting( int sleepStartHour,
			int sleepStartMinute, int sleepEndHour, int sleepEndMinute,
			OnCompleteListener listener) {
		L.d();

		// Slot 0 is kept for the sub-command: on newer bands it becomes 10, on older bands it
		// stays null and msgType 92 is used. Example: 23:30 to 07:00 fills slots 1 to 4 with 23,
		// 30, 7, 0. The values are not range-checked here.
		Object[] sendPacket = new Object[5];
		sendPacket[1] = sleepStartHour;
		sendPacket[2] = sleepStartMinute;
		sendPacket[3] = sleepEndHour;
		sendPacket[4] = sleepEndMinute;
		
		if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
			msgType = 48;
			sendPacket[0] = (byte) 10;
		} else {
			msgType = 92;
		}
		
		try {
			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {
					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if( null != listener ){
						listener.onResult(result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);
		
		
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setExercisePPGInterval( boolean enable, OnCompleteListener listener ) {
		L.d("setExercisePPGInterval");

		Object[] sendPacket = null;
		// Sub-command 8 on newer bands, msgType 94 on older ones; the Boolean flag is the only
		// payload value.
		if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
			msgType = 48;
			sendPacket = new Object[]{(byte) 8, enable};
		} else {
			msgType = 94;
			sendPacket = new Object[]{enable};
		}
		
		try {
			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {
					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if( null != listener ){
						listener.onResult( result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);
		
		
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setUrbanPPGInterval( int interval, OnCompleteListener listener ) {
		L.d("setUrbanPPGInterval");

		Object[] sendPacket = null;
		// Sub-command 7 on newer bands, msgType 102 on older ones; interval is boxed and passed
		// unchecked.
		if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
			msgType = 48;
			sendPacket = new Object[]{(byte) 7, interval};
		} else {
			msgType = 102;
			sendPacket = new Object[]{interval};
		}
		
		try {
			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {
					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if( null != listener ){
						listener.onResult( result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);
		
		
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setBandDisconnectVibration( boolean enable, OnCompleteListener listener ) {
		L.d("setBandDisconnectVibration");
		
		Object[] sendPacket = null;
		// Sub-command 11 on newer bands, msgType 98 on older ones, with the enable flag as the
		// payload.
		if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
			msgType = 48;
			sendPacket = new Object[]{(byte) 11, enable};
		} else {
			msgType = 98;
			sendPacket = new Object[]{enable};
		}
		
		try {
			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {
					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if( null != listener ){
						listener.onResult(result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);
		
		
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setCustomContent( int indicateType, boolean vibrate, boolean initialDataIcon, byte[] iconBuffer, OnCompleteListener listener) {
		L.d("setCustomContent");
		
		
		// There is no level branch: every band gets this local msgType, with the four arguments in
		// fixed slot order 0 to 3 and iconBuffer passed as given.
		byte msgType = (byte) -112;
		Object[] sendPacket = new Object[4];
		sendPacket[0] = indicateType;
		sendPacket[1] = vibrate;
		sendPacket[2] = initialDataIcon;
		sendPacket[3] = iconBuffer;
		
		try {
			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {

					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();	
						// The content request listener is removed on every result, success or not,
						// right after checkRetry.
						getRequestManager().getListenerManager().removeContentRequestListener();
					}
					if( null != listener ){
						listener.onResult(result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);

		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void setBandFirmwareUpdate( byte[] applyBand,  OnCompleteListener listener ) {
		
		L.d("setBandFirmwareUpdate");
		
		// The byte value is -108 for every band level. Bands at PWB_600 level or higher get no
		// packet for it, so nothing is sent and the listener is not called.
		byte msgType = (byte) -108;
		Object[] sendPacket = new Object[1];
		sendPacket[0] = applyBand;
		
		// The caller's listener is also registered with the listener manager before sending.
		// Registration is skipped if either manager is null, but the request is still sent.
		if(getRequestManager() != null && getRequestManager().getListenerManager() != null){
			getRequestManager().getListenerManager().setBandFirmwareOnCompleteListener(listener);
		}
		try {
			// Passes 3000 in the slot where the other methods pass
			// BandRequestThread.REQUEST_TIME_OUT.
			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {
					
					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();
						// On any result, both firmware listeners are removed and the updating flag
						// is cleared, so a new update can register fresh listeners.
						getRequestManager().getListenerManager().removeBandFirmwareUpdateListener();
						getRequestManager().getListenerManager().removeBandFirmwareOnCompleteListener();
						// when finish updating, turning off the flag of updating
						getRequestManager().setFirmWareUpdating(false);
					}
					if( null != listener ){
						listener.onResult(result, object);
					}
				}
			}, 3, 3000 );
		
		} catch ( Exception e ) {
			e.printStackTrace();
		}			
	}
	
	
	@Override
	public void setTiltSetting( boolean enable, OnCompleteListener listener ) {
		L.d("setTiltSetting");

		Object[] sendPacket = null;
		// Sub-command 12 on newer bands, msgType 100 on older ones, with the enable flag as the
		// payload.
		if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
			msgType = 48;
			sendPacket = new Object[]{(byte) 12, enable};
		} else {
			msgType = 100;
			sendPacket = new Object[]{enable};
		}
		
		try {
			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {
					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if( null != listener ){
						listener.onResult(result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);
		
		
		} catch ( Exception e ) {
			e.printStackTrace();
		}		
	}
	
	@Override
	public void setBandDisplayOrientation( boolean mode, OnCompleteListener listener ) {
		L.d("setBandDisplayOrientation");
		
		
		// There is no level branch; every band gets local msgType 104 with mode as the only
		// payload.
		byte msgType = (byte) 104;
		Object[] sendPacket = new Object[1];
		sendPacket[0] = mode;
		
		try {
			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {

					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();	
					}
					if( null != listener ){
						listener.onResult(result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);

		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	@Override
	public void setSleepAlarmSetting(boolean mode, int iTime, OnCompleteListener listener) {
		L.d("setSleepAlarmSetting");

		Object[] sendPacket;
		// Sub-command 9 on newer bands, msgType 106 on older ones; mode comes before iTime in both
		// layouts.
		if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
			msgType = 48;
			sendPacket = new Object[]{(byte) 9, mode, iTime};
		} else {
			msgType = 106;
			sendPacket = new Object[]{mode, iTime};
		}

		try {

			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {
					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if( null != listener ){
						listener.onResult(result, object);
					}					
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);
		
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void setTimeFormatSetting(int format, OnCompleteListener listener) {

		L.d("setTimeFormatSetting");

		Object[] sendPacket;
		// Sub-command 13 on newer bands, msgType 108 on older ones, with format boxed and passed
		// unchecked.
		if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
			msgType = 48;
			sendPacket = new Object[]{(byte) 13, format};
		} else {
			msgType = 108;
			sendPacket = new Object[]{format};
		}
		
		try {
			
			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {

					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if( null != listener ){
						listener.onResult(result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);
			
		} catch ( Exception e ) {
			e.printStackTrace();
		}		
		
	}
	

	@Override
	public void getBandTemperatureUnit( final OnCompleteListener listener) {
		L.d("setTimeFormatSetting");
		Object[] sendPacket;
		// Only PWB_600-level bands are queried, with sub-command 19 followed by a null second
		// slot.
		if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
			msgType = 48;
			sendPacket = new Object[]{(byte) 19, null};
			
			try {
				
				requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
					
					@Override
					public void onResult(int result, Object object) {

						if(null != getRequestManager()){
							getRequestManager().getBandRequestThread().checkRetry();
						}
						if( null != listener ){
							listener.onResult(result, object);
						}
					}
				}, 3, BandRequestThread.REQUEST_TIME_OUT	);
				
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		} else {
			// Older bands send nothing: the listener gets result 1 and a null object at once on
			// the calling thread. On this path listener must be non-null.
			listener.onResult(1, null);
			return;
		}
		
	}



	@Override
	public void getBandDeviceName(final OnCompleteListener listener)
	{
		L.d("getBandDeviceName");
		
		
		byte msgType = (byte) -56;
		// getSendPacket is handed null rather than an array, so only the msgType identifies this
		// request.
		Object[] sendPacket = null;
		
		try {
			
			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {
					
					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if( null != listener ){
						listener.onResult(result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);
			
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}



	@Override
	public void setWaterLockDisplay(int isLockDisplay, final OnCompleteListener listener)
	{
		L.d("setWaterLockDisplay");
		
		
		byte msgType = (byte) 110;
		// Same msgType 110 as getWaterLockDisplay; the leading byte 32 selects the set form,
		// followed by isLockDisplay. There is no level branch.
		Object[] sendPacket = new Object[]{(byte) 32, isLockDisplay};

		try {
			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {
					
					
					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if( null != listener ){
						listener.onResult(result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);
			
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
		
	@Override
	public void getWaterLockDisplay( final OnCompleteListener listener)
	{
		L.d("getWaterLockDisplay");
		
		
		byte msgType = (byte) 110;
		// Only the leading byte 33 is sent, with no value, and the band's reply object goes to the
		// listener unchanged.
		Object[] sendPacket = new Object[]{(byte) 33};

		try {
			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {
					
					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if( null != listener ){
						listener.onResult(result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);
			
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}



	
	@Override
	public void setAutoExerciseModeSetting(boolean autoExerciseMode,
			final OnCompleteListener listener) {
		
		Object[] sendPacket;
		// Always uses the msgType 48 form with sub-command 17, whatever the band level.
		sendPacket = new Object[]{(byte) 17, autoExerciseMode};
		msgType = 48;
		
		try {
			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {
					
					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if( null != listener ){
						listener.onResult(result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);
		
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}




	@Override
	public void setSettingBandStatus(final OnCompleteListener listener) {
		
		Object[] sendPacket;
		// Sub-command 18 with no payload; there is no level branch, so every band gets the msgType
		// 48 form.
		sendPacket = new Object[]{(byte) 18};
		msgType = 48;

		try {
			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {
					
					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if( null != listener ){
						listener.onResult(result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);
		
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}




	@Override
	public void setMediaSetting(boolean mediaEnable, final OnCompleteListener listener) {
		
		Object[] sendPacket;
		// Sub-command 16 with the media flag; like the two methods above, it never uses a
		// per-setting msgType.
		sendPacket = new Object[]{(byte) 16, mediaEnable};
		msgType = 48;
		try {
			requestBandPacket(msgType, getSendPacket(msgType, sendPacket), new SDKRequest() {
				
				@Override
				public void onResult(int result, Object object) {
					
					if(null != getRequestManager()){
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if( null != listener ){
						listener.onResult(result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT	);
		
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}


	
	
}
