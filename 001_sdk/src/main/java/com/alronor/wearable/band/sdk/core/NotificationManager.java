/*
 * Sends notifications and requests to a band as queued request packets: weather, incoming and
 * answered calls, SMS, social and schedule text, goal and app alerts, and battery requests. Most
 * send methods branch on the band's level. From PWB_600 level up they use message type 64 with a
 * leading sub-code byte, while older bands get a message type of their own. Each method writes its
 * choice to the inherited msgType field, builds the bytes with getSendPacket and queues them with
 * requestBandPacket. Every reply runs checkRetry on the request thread before it reaches the
 * caller's listener, if one was given.
 */
package com.alronor.wearable.band.sdk.core;

import android.content.Context;

import com.alronor.wearable.band.sdk.core.interfaces.BandNotificationListener;
import com.alronor.wearable.band.sdk.core.interfaces.BandNotifications;
import com.alronor.wearable.band.sdk.core.interfaces.BandRejectCallListener;
import com.alronor.wearable.band.sdk.core.interfaces.OnCompleteListener;
import com.alronor.wearable.band.sdk.core.interfaces.SDKRequest;
import com.alronor.wearable.band.sdk.core.item.ExerciseGoalItem;

class NotificationManager extends BaseBandManager implements BandNotifications {

	public NotificationManager(Context context, PWB_SDKManager manager) {
        super(context, manager);
    }

    @Override
	public void setWeather(byte[] weatherPacket, final OnCompleteListener listener) {
	    // The comparison is by level, not by UUID, so every band ranked at or above PWB_600 takes
	    // the newer format. The manager must already hold a band UUID, since level() is called on
	    // its result directly.
	    if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
            msgType = 64;

            Object params[] = new Object[2];
            // The first element is the sub-code that selects the item inside message 64, and the
            // caller's packet bytes follow unchanged.
            params[0] = (byte) 12;
            params[1] = weatherPacket;

            try {
                // If building or queuing the packet throws, the exception is only printed and the
                // listener is never called.
                requestBandPacket(msgType, getSendPacket(msgType, params), new SDKRequest() {
                    @Override
                    public void onResult(int result, Object object) {
                        if (null != getRequestManager()) {
                            // checkRetry is called ahead of the listener whatever the result code,
                            // so the request thread has seen this reply before caller code runs.
                            getRequestManager().getBandRequestThread().checkRetry();
                        }
                        if (listener != null) {
                            listener.onResult(result,object);
                        }
                    }
                }, 3, BandRequestThread.REQUEST_TIME_OUT);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else{
            // not supported by bands older than PWB_600
            if (listener != null) {
                // Nothing is sent, and result 1 with no object is reported at once on the caller's
                // thread instead of from a band reply.
                listener.onResult(1,null);
            }
        }
	}

	@Override
	public void callRinging(byte[] phoneNumber, final OnCompleteListener listener) {
	    // Newer bands get sub-code 1 followed by the number inside message 64. Both branches
	    // install the same reply handling and differ only in type and parameters.
	    if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
          msgType = 64;
            
           Object params[] = new Object[2];
           params[0] = (byte) 1;
           params[1] = phoneNumber;
            
           try {
              requestBandPacket(msgType, getSendPacket(msgType, params), new SDKRequest() {
                        @Override
                        public void onResult(int result, Object object) {
                            if (null != getRequestManager()) {
                                getRequestManager().getBandRequestThread().checkRetry();
                            }
                            if (listener != null) {
                                listener.onResult(result,object);
                            } 
                        }
              }, 3, BandRequestThread.REQUEST_TIME_OUT);
            } catch (Exception e) {
                e.printStackTrace();
            }           
        }else{
             // Older bands have a separate message type for ringing, and the number is the only
             // parameter.
             msgType = 112;
           
            Object params[] = new Object[1];
             params[0] = phoneNumber;
            
             try {
               requestBandPacket(msgType, getSendPacket(msgType, params), new SDKRequest() {
                    @Override
                    public void onResult(int result, Object object) {
                        if (null != getRequestManager()) {
                            getRequestManager().getBandRequestThread().checkRetry();
                        }
                        if (listener != null) {
                            listener.onResult(result,object);
                        }
                    }
                }, 3, BandRequestThread.REQUEST_TIME_OUT);
            } catch (Exception e) {
                e.printStackTrace();
            }                      
        }
	}
	
	@Override
    public void callOffhook(final OnCompleteListener listener) {
        
       // One slot serves both branches. On older bands it is left null and message 114 is sent, so
       // getSendPacket receives a null element there.
       Object params[] = new Object[1];
		
	  if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
         msgType = 64;
	     params[0] = (byte) 2;
	 }else {
		 msgType = 114;  
	    }
      try {
       requestBandPacket(msgType, getSendPacket(msgType, params), new SDKRequest() {
                @Override
                public void onResult(int result, Object object) {
                    if (null != getRequestManager()) {
                        getRequestManager().getBandRequestThread().checkRetry();
                    }
                    if (listener != null) {
                        listener.onResult(result,object);
                    }
                }
         }, 3, BandRequestThread.REQUEST_TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }          
    }

    @Override
	public void sms(final OnCompleteListener listener) {

		Object params[] = new Object[1];
		try {
			// This method has no level check: every band gets message 116 with a single null
			// parameter.
			requestBandPacket((byte) 116, getSendPacket((byte) 116, params), new SDKRequest() {

				@Override
				public void onResult(int result, Object object) {
					if (null != getRequestManager()) {
                        getRequestManager().getBandRequestThread().checkRetry();
                    }
					if (listener != null) {
						listener.onResult(result, object);
					}
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setSnsNotification(byte[] snsText, boolean isKakao, final OnCompleteListener listener) {
		L.d("setSnsText");
		Object params[] = null;
        if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
            // Newer bands get sub-code 8 with the text and the flag as three parameters.
            msgType = 64;
            params = new Object[3];
            params[0] = (byte) 8;
            params[1] = snsText;
            // The isKakao flag reaches only newer bands, because older bands take the text as an
            // SMS text transfer (-104), which carries just the text.
            params[2] = isKakao;
        }else{
            msgType = -104;
            params = new Object[1];
            params[0] = snsText;
        }
		try {
			requestBandPacket(msgType, getSendPacket(msgType, params), new SDKRequest(){

				@Override
				public void onResult(int result, Object object) {
					if (null != getRequestManager()) {
						// Only the three text notifications call removeSyncData before checkRetry.
						// The weather, call, sms, goal, app and battery replies skip that step.
						getRequestManager().removeSyncData();
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if (listener != null) {
                        listener.onResult(result, object);
					} 
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setSmsNotification(byte[] smsText, final OnCompleteListener listener) {
		L.d("setSmsText");
		Object params[] = null;
        if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
            msgType = 64;
            params = new Object[2];
            // Newer bands get sub-code 6 in message 64. Older bands use message -104, the same
            // type setSnsNotification sends.
            params[0] = (byte) 6;
            params[1] = smsText;
        }else{
            msgType = -104;
            params = new Object[1];
            params[0] = smsText;
        }
		try {
			requestBandPacket(msgType, getSendPacket(msgType, params), new SDKRequest(){

				@Override
				public void onResult(int result, Object object) {
					if (null != getRequestManager()) {
						getRequestManager().removeSyncData();
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if (listener != null) {
                        listener.onResult(result, object);
					} 
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setScheduleNotification(byte[] scheduleText, final OnCompleteListener listener) {
		L.d("setScheduleText");
        Object params[] = null;
        if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
            msgType = 64;
            params = new Object[2];
            params[0] = (byte) 10;
            params[1] = scheduleText;
        }else{
            // Older bands use message -100 for schedule text, not the -104 used for SMS and social
            // text.
            msgType = -100;
            params = new Object[1];
            params[0] = scheduleText;
        }
		try {
			requestBandPacket(msgType, getSendPacket(msgType, params), new SDKRequest(){

				@Override
				public void onResult(int result, Object object) {
					if (null != getRequestManager()) {
						getRequestManager().removeSyncData();
						getRequestManager().getBandRequestThread().checkRetry();
					}
					if (listener != null) {
                        listener.onResult(result, object);
					} 
				}
			}, 3, BandRequestThread.REQUEST_TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void goalNoti(final OnCompleteListener listener) {


		Object params[] = new Object[1];
		try {
			// This overload has no level check. It sends message 120 with one null parameter, the
			// same type that older bands receive from the overload that carries a goal item.
			requestBandPacket((byte) 120, getSendPacket((byte) 120, params), new SDKRequest() {

                @Override
                public void onResult(int result, Object object) {
                    if (null != getRequestManager()) {
                        getRequestManager().getBandRequestThread().checkRetry();
                    }
                    if (listener != null) {
                        listener.onResult(result, object);
                    }
                }
            }, 3, BandRequestThread.REQUEST_TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
    public void goalNoti(int type, ExerciseGoalItem goalItem, final OnCompleteListener listener) {
        
        Object params[] = null;
	    // Newer bands get sub-code 4, then type and goalItem, in message 64. Older bands get
	    // message 120 with just type and goalItem.
	    if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
	        msgType = 64;
		
	        params = new Object[3];
		    params[0] = (byte) 4;
		    params[1] = type;
		    params[2] = goalItem;
        }else{
		    msgType = 120;
            
		        params = new Object[2];
		        params[0] = type;
		        params[1] = goalItem;
	    }
	    
        try {
            requestBandPacket(msgType, getSendPacket(msgType, params), new SDKRequest() {

                @Override
                public void onResult(int result, Object object) {
                    if (null != getRequestManager()) {
                        getRequestManager().getBandRequestThread().checkRetry();
                    }
                    if (listener != null) {
                        listener.onResult(result, object);
                    }
                }
            }, 3, BandRequestThread.REQUEST_TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	@Override
	public void appNoti(final OnCompleteListener listener) {
	    Object params[] = new Object[1];
	    // Newer bands get sub-code 5 in message 64. On older bands the only parameter stays null
	    // and message 122 is sent.
	    if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
	        msgType = 64;
		    params[0] = (byte) 5;
	    }else{
	        msgType = 122;
	    }
		
		try {
			requestBandPacket(msgType, getSendPacket(msgType, params), new SDKRequest() {

                @Override
                public void onResult(int result, Object object) {
                    if (null != getRequestManager()) {
                        getRequestManager().getBandRequestThread().checkRetry();
                    }
                    if (listener != null) {
                        listener.onResult(result, object);
                    }
                }
            }, 3, BandRequestThread.REQUEST_TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
    public void batteryInfoReq(final OnCompleteListener listener) {
        
        Object params[] = new Object[1];
        if(mManager.getBandUUID().level() >= BandUUID.PWB_600.level()){
            // Battery requests use message 16 with sub-code 9 on newer bands, not the 64 used by
            // the other methods. Older bands use message 124.
            msgType = 16;
            params[0] = (byte) 9;
        }else{
            msgType = 124;
        }

        try {
            requestBandPacket(msgType, getSendPacket(msgType, params), new SDKRequest() {

                @Override
                public void onResult(int result, Object object) {
                    if (null != getRequestManager()) {
                        getRequestManager().getBandRequestThread().checkRetry();
                    }
                    // The reply's object is passed to the listener unchanged, so any battery data
                    // arrives there as the band's result object.
                    if (listener != null) {
                        listener.onResult(result, object);
                    }
                }
            }, 3, BandRequestThread.REQUEST_TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	
	@Override
    public void registerBandNotificationListener(BandNotificationListener listener) {
        // If there is no request or listener manager, the registration is silently dropped. The
        // same applies to the three methods below.
        if(null != getRequestManager() && null != getRequestManager().getListenerManager()){
            getRequestManager().getListenerManager().registerNotificationListener(listener);
        }
    }

    @Override
    public void unRegisterBandNotificationListener() {
        // Unregistering takes no argument. Which listener is cleared is decided by the listener
        // manager.
        if(null != getRequestManager() && null != getRequestManager().getListenerManager()){
            getRequestManager().getListenerManager().unRegisterBandNotificationListener();
        }
    }

    @Override
    public void registerBandRejectCallListener(BandRejectCallListener listener) {
        if(null != getRequestManager() && null != getRequestManager().getListenerManager()){
            getRequestManager().getListenerManager().registerBandRejectCallListener(listener);
        }
    }

    @Override
    public void unRegisterBandRejectCallListener() {
        if(null != getRequestManager() && null != getRequestManager().getListenerManager()){
            getRequestManager().getListenerManager().unRegisterBandRejectCallListener();
        }
    }
}
