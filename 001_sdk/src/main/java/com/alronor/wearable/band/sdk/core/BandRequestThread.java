/*
 * Runs a queue of outgoing band requests on one worker thread. The worker writes the head packet
 * to the GATT write characteristic and sends it again after each wait, up to that request's send
 * limit. Senders enqueue with addRequestList or addReorderRequestList and start the worker with
 * start(). success and fail report to the listener of the last sent request, and that listener
 * calls checkRetry to drop the head and wake the worker. The worker's waits and checkRetry's
 * notify share the worker's monitor, while queue edits lock the list.
 */
package com.alronor.wearable.band.sdk.core;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alronor.wearable.band.sdk.core.interfaces.SDKRequest;
import com.alronor.wearable.band.sdk.util.Converter;

import java.util.LinkedList;

class BandRequestThread {
	/**
	 * A shared, mutable base wait in ms from which callers build per-request timeouts, e.g. 20 *
	 * 1000 = 20000 ms for the pin code request.
	 */
	public static int REQUEST_TIME_OUT = 1000;
	public static final int REQUEST_SYNC_TIME_OUT = 1000;
	
	/**
	 * The head is both the request being sent and the one checkRetry removes; every add and remove
	 * locks the list itself.
	 */
	private final LinkedList<BandRequestManager.Request> mRequestTypeList = new LinkedList<BandRequestManager.Request>();
	/**
	 * request() overwrites this and MAX_COUNT with the head's timeout and maxCount before each
	 * send.
	 */
	public int WAIT_TIME_OUT = 1000;
	
	private PoolWorker threads;
	private int MAX_COUNT = 3;
	/**
	 * Reset to 0 by remove, checkRetry and close. With maxCount 3 the worker sends at counts 0, 1
	 * and 2, and on its fourth pass 3 >= 3 is a time-out.
	 */
	private int RETRY_COUNT = 0;
	/**
	 * Holds the type of the last sent request, and close sets it back to 0. The add methods
	 * compare it with a new request's type, and checkRetry uses it to keep firmware-update types.
	 */
	private byte mCurrentType = 0;
	/**
	 * The head whose measurement or transfer runs (see hold), or null.
	 */
	private BandRequestManager.Request mHeldRequest;
	
	public PWB_SDKManager mManager;
	public BandRequestManager mBandRequestManager;
	/**
	 * This is the listener of the last sent head, so a reply that arrives after checkRetry and
	 * before the next send still goes to the previous request's listener.
	 */
	private SDKRequest mSDKRequest;
	
	private Handler mHandler  = new Handler(Looper.getMainLooper());

	public void init(PWB_SDKManager manager, BandRequestManager bandRequestManager) {
		mManager = manager;
		mBandRequestManager = bandRequestManager;
	}

	/**
	 * Creates a worker only when none is stored, so a call while one exists does nothing. isStart
	 * is set before the thread runs, so its loop does not exit at once.
	 */
	public synchronized void start() {
		L.d("threads : " + threads);
		L.printStackTrace();
		if(threads == null) {
			L.d("threads start");
			threads = new PoolWorker("PatronQueue:#");
			threads.setStart(true);
			synchronized (threads) {
				threads.start();
			}
		}

	}

	/**
	 * Each pass holds this worker's own monitor, so wait() releases it and checkRetry, which
	 * notifies under the same monitor, can wake it.
	 */
	private class PoolWorker extends Thread {
		private boolean isStart;

		public PoolWorker(String threadName) {
			super(threadName);
		}

		public void setStart(boolean is) {
			isStart = is;
		}

		@Override
		public void run() {
			while(isStart) {
				synchronized (this) {
					try {
						// This block only logs: on an empty queue get(0) throws, and this catch
						// keeps the loop going.
						try {
							if (mManager.getBandUUID().level() >= BandUUID.PWB_600.level()) {
								L.d("thread is running, retry count -> "+ RETRY_COUNT+", Max count -> "+MAX_COUNT
										+", type : " + Converter.byteToHexString(mRequestTypeList.get(0).packet[1]));
							} else {
								L.d("thread is running, retry count -> " + RETRY_COUNT+", Max count -> "+MAX_COUNT
										+", type : " + Converter.byteToHexString(mRequestTypeList.get(0).packet[0]));
							}
						} catch (Exception e) {
							L.e("log error");
							e.printStackTrace();
						}
						
						// A held head (a running measurement or transfer) is neither sent again nor
						// timed out; the checkRetry that removes it wakes the worker.
						if (!mRequestTypeList.isEmpty() && mRequestTypeList.getFirst() == mHeldRequest) {
							wait();
							continue;
						}

						// timeout
						if(RETRY_COUNT++ >= MAX_COUNT) {
							// Reached once the head has been sent MAX_COUNT times with no
							// checkRetry resetting the count.
							L.i("REQUEST TIME OUT!!!!!!");
							if (!mRequestTypeList.isEmpty()) {
								// a timed-out connection request drops the connection
								if (mRequestTypeList.getFirst().type == 9) {
									// Type 9 is the connection request of bands below PWB_600; its
									// listener is not called, and the return below ends the
									// worker.
									mManager.bandDisconnect();
								} else {
									// Error code 2 means timeout. The listener's checkRetry advances
									// the queue, and the worker goes on with the next head.
									fail(2);
									continue;
								}
							} else {
								// On an empty queue, fail(2) goes to the last sent request's
								// listener and the worker then ends.
								fail(2);
							}
							return;
						}

						// Sends the head and loads its limit and wait, so those values apply from
						// this send on.
						request();
						L.i("wait : " + WAIT_TIME_OUT);
						// checkRetry's notify cuts the wait short for the next head; otherwise the
						// loop resends when WAIT_TIME_OUT ms pass.
						wait(WAIT_TIME_OUT); // notify() or time out
					} catch (InterruptedException e) {
						L.i("InterruptedException, isStart : " + isStart );
						// close() sets isStart false before interrupting, so its interrupt ends
						// the thread; any other interrupt only starts a new pass.
						if(!isStart) {
							return; // exit
						}
						continue;
					} catch (Exception e) {
						return; // exit
					}
				}
				L.i("Request Thread is dead.");
			}
		}
	}
	
	/**
	 * Sends the head without removing it; the head leaves only through checkRetry or
	 * beforeCheckRetry. If any step throws, the catch asks the manager to disconnect and
	 * reconnect.
	 */
	private void request() {
		if (isRequestListEmpty( )) {
			return;
		}
		
		byte[] sendPacket;
		try {
			synchronized (mRequestTypeList) {
				if (!mRequestTypeList.isEmpty()){
					// The copies are needed because success, fail and the worker loop read these
					// fields, not the queue.
					mCurrentType = mRequestTypeList.get(0).type;
					mSDKRequest = mRequestTypeList.get(0).listener;

					MAX_COUNT = mRequestTypeList.get(0).maxCount;
					WAIT_TIME_OUT = mRequestTypeList.get(0).timeout;
					
					
					sendPacket = mRequestTypeList.get(0).packet;
					try {
						if (mManager.getBandUUID().level() >= BandUUID.PWB_600.level()) {
							L.i("request, type : " + Converter.byteToHexString(mCurrentType) + ", subType : " + Converter.byteToHexString(sendPacket[1]) + ", mSDKRequest = " + mSDKRequest);
						} else {
							L.i("request, type : " + Converter.byteToHexString(mCurrentType) + ", subType : " + Converter.byteToHexString(sendPacket[0]) + ", mSDKRequest = " + mSDKRequest);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					BluetoothGattCharacteristic characteristic = mManager.getWbBluetoothLeManager().getWriteGattCharacteristic();

					characteristic.setValue(sendPacket);
					// With WRITE_TYPE_NO_RESPONSE the write gets no GATT response, so only a reply
					// that leads to checkRetry stops the resends.
					characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

					String packet = Converter.ByteArrayToHexString(characteristic.getValue());
					L.e("Send Packet = [" + packet + "]");
					
					Intent intent = new Intent("com.alronor.wearable.band.sdk.action_ble_send_data_test");
					intent.putExtra("send_data", packet);
					mManager.getContext().sendBroadcast(intent);
					
					// If the packet's hex form is empty, the head is dropped via checkRetry
					// instead of written.
					if (TextUtils.isEmpty(packet) == true) {
						checkRetry();
						return;
					}
					
					boolean status = mManager.getWbBluetoothLeManager().getBluetoothGatt().writeCharacteristic(characteristic);
					L.e("status : " + status);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			mManager.bandDisconnectAndReConnection();
		}
	}
	
	
	//FOR DFU
	public synchronized void response(byte[] packet) {
		
		// Writes the packet straight to the characteristic, outside the queue, with no resend and
		// no listener.
		L.e("response : " + packet);
		BluetoothGattCharacteristic characteristic = mManager.getWbBluetoothLeManager().getWriteGattCharacteristic();

		characteristic.setValue(packet);
		characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

		String send_packet = Converter.ByteArrayToHexString(characteristic.getValue());
		L.e("Send Packet = [" + send_packet + "]");
		
		Intent intent = new Intent("com.alronor.wearable.band.sdk.action_ble_send_data_test");
		intent.putExtra("send_data", send_packet);
		mManager.getContext().sendBroadcast(intent);
		
		boolean status = mManager.getWbBluetoothLeManager().getBluetoothGatt().writeCharacteristic(characteristic);
		L.i("ota status : " + status);
	}
	
	/**
	 * Finishes the head: it drops it, resets the send count and wakes the worker for the next
	 * head, or stops the worker once the queue is empty. When fail(2) leads here on the worker's
	 * own thread, the worker is RUNNABLE and just continues its loop.
	 */
	public void checkRetry() {
		L.e("checkRetrybandUUid = " + mManager.getBandUUID());
		if (mBandRequestManager != null) {
			L.e();
			if (mManager.getBandUUID().level() < BandUUID.PWB_600.level())	{
				L.e();
				// Below PWB_600 and during a firmware update, heads of the listed types stay
				// queued and keep their count, so the worker resends them up to their limit.
				if (mBandRequestManager.isFirmWareUpdating()) {
					// firmware update requests are not removed here
	                if( (mCurrentType == 112)
	                        || (mCurrentType == 114)
	                        || (mCurrentType == 116)
	                        || (mCurrentType == 120)
	                        || (mCurrentType == 118)
	                        || (mCurrentType == 122)
	                        || (mCurrentType == 124)
	                        || (mCurrentType == -104)
	                        || (mCurrentType == -100)
	                        || (mCurrentType == 106)) {
	                    return;
	                }
				}
			} else {
				try {
					if (mRequestTypeList.size() > 0) {
						if (mManager.getBandUUID().level() >= BandUUID.PWB_600.level()) {
							L.d("thread is running, retry count -> "+ RETRY_COUNT+", Max count -> "+MAX_COUNT
									+", type : " + Converter.byteToHexString(mRequestTypeList.get(0).packet[1]));
						} else {
							L.d("thread is running, retry count -> " + RETRY_COUNT+", Max count -> "+MAX_COUNT
									+", type : " + Converter.byteToHexString(mRequestTypeList.get(0).packet[0]));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		L.e();
		remove();
		L.e();

		if (mRequestTypeList.size() > 0) {
			RETRY_COUNT = 0;
			
			// read once: close() on another thread may null the field meanwhile
			PoolWorker worker = threads;
			L.i("checkRetry, threads :" + worker);
			// If there is no live worker, the queue waits until start() is called.
			if ((worker == null) || (!worker.isAlive())){
				return;
			}
			
			synchronized (worker) {
				// A worker in wait() is notified so it sends the next head at once.
				if ((worker.getState() == Thread.State.TIMED_WAITING) || (worker.getState() == Thread.State.WAITING)) {
					L.e("notify");
					worker.notify();
				} else {
					L.e("next start");

					// An alive thread that is neither waiting nor RUNNABLE is BLOCKED, and it is
					// replaced by a new worker.
					if (worker.getState() != Thread.State.RUNNABLE) {
						close();
						start();
					}
				}
			}
		} else {
			// On an empty queue the worker is stopped and cleared, so the next request needs
			// start().
			L.e("checkRetry ----> close");
			close();
		}
	}

    /**
     * Pairs with beforeCheckRetry and does checkRetry's wake-up step without removing anything.
     * Unlike checkRetry, it replaces the worker whenever the worker is not waiting, even while it
     * is RUNNABLE.
     */
    public void afterCheckRetry() {
		L.e();
		if (mRequestTypeList.size() > 0) {
			RETRY_COUNT = 0;

			L.i("checkRetry, threads :" + threads);
			if ((threads == null) || (!threads.isAlive())){
				return;
			}

			synchronized (threads) {
				if ((threads.getState() == Thread.State.TIMED_WAITING) || (threads.getState() == Thread.State.WAITING)) {
					L.e("notify");
					threads.notify();
				} else {
					L.e("next start");
					close();
					start();
				}
			}
		} else {
			L.e("checkRetry ----> close");
			close();
		}
	}
	
    /**
     * Removes the head without waking or stopping the worker.
     */
    public void beforeCheckRetry() {
		L.e("beforeCheckRetry");
		remove();
	}
	
	/**
	 * Stops the worker, empties the queue and clears the request manager's sync data, all under
	 * the queue lock, so no add lands in between.
	 */
	public void closeAll() {
		L.i("closeAll : " + threads);
		synchronized (mRequestTypeList) {
			close();
			mRequestTypeList.clear();

			mBandRequestManager.removeAllSyncData();
		}
	}
	
	/**
	 * The interrupt shows up in run as InterruptedException, and run returns because isStart is
	 * already false. The finally block clears the field even if interrupt throws, so start() can
	 * create a new worker.
	 */
	public void close() {
		L.i("close");
		try {
			RETRY_COUNT = 0;
			if (threads != null) {
				threads.setStart(false);
				L.i("interrrupt");
				threads.interrupt();
			} else  {
				L.i("threads is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			threads = null;
			mCurrentType = 0;
		}
	}
	
    /**
     * Drops the head if there is one and resets the send count; the worker is not notified here.
     */
    private void remove() {
		L.i("remove()");
		RETRY_COUNT = 0;

		synchronized (mRequestTypeList) {
			if (!isRequestListEmpty( )) {
				BandRequestManager.Request req = mRequestTypeList.remove(0);
				L.e("==========remove msg = " + Converter.byteToHexString(req.packet[0]) + ", subMsg = "
						+ Converter.byteToHexString(req.packet[1]) + ", mRequestTypeList size = " + mRequestTypeList.size());
			}
		}
	}
	
	/**
	 * Reports result 0 and the reply to the last sent request's listener; removing the head is
	 * left to that listener's checkRetry.
	 */
	public void success(Object object) {
		L.i("success(), mSDKRequest : " + mSDKRequest);
		if (mSDKRequest != null) {
			mSDKRequest.onResult(0, object);
		}
	}

	/**
	 * The listener's checkRetry advances the queue, as after a reply.
	 */
	public void fail(int errorCode) {
		L.d("mSDKRequest : " + mSDKRequest + "");
		if(mSDKRequest != null) {
			mSDKRequest.onResult(errorCode, null);
		}
	}
	
	/**
	 * Puts the request at the front, so it is sent next, after first ending a running measurement
	 * when the new request is its stop. The worker is not woken: the new head goes out when the
	 * current wait ends.
	 */
	public void addReorderRequestList(BandRequestManager.Request request) {
		byte msg = mCurrentType;
		int nextMsg = request.packet[0] & 0xFF;
        // A first byte of 170 (0xAA) pairs stops by type: a current type of -128 with a new -126,
        // -120 with -118, and -124 with -122 end the running request.
        if (nextMsg == 170) {
            if ((msg == -128) && (request.type == -126)) {
                L.i("ppg measuring stop");
                checkRetry();
            }

            if ((msg == -120) && (request.type == -118)) {
                L.i("thermo measuring stop");
                checkRetry();
            }

            if ((msg == -124) && (request.type == -122)) {
                L.i("baro measuring stop");
                checkRetry();
            }
        } else {
			// Packets that do not start with 0xAA must have at least two bytes, since packet[1] is
			// read.
			byte nextSubMsg = request.packet[1];

			if (mRequestTypeList.size() > 0) {
				byte currentSubMsg = mRequestTypeList.get(0).packet[1];
				L.e("currentType = " + Converter.byteToHexString(currentSubMsg) + ", subType = " + nextSubMsg);

				// If the head is a heart-rate measure start (0x50/0x01) and the new request its stop
				// (0x50/0x02), the head is finished before the new request is queued.
				if (mRequestTypeList.get(0).type == 80 && request.type == 80 && currentSubMsg == 0x01 && nextSubMsg == 0x02) {
					L.i("ppg measuring stop");
					checkRetry();
				}
			}
		}


		synchronized (mRequestTypeList) {
			// addFirst also pushes a held head back, so the worker is no longer kept waiting by
			// it.
			mRequestTypeList.addFirst(request);
		}
		
		L.i("addRequestList : " + request.type + ", size : " + mRequestTypeList.size());
	}
	
	/**
	 * Uses the same stop pairing as addReorderRequestList, but appends the request behind
	 * everything already queued.
	 */
	public void addRequestList(BandRequestManager.Request request) {
		byte msg = mCurrentType;
		int nextMsg = request.packet[0] & 0xFF;
        if (nextMsg == 170) {
            if ((msg == -128) && (request.type == -126)) {
                L.i("ppg measuring stop");
                checkRetry();
            }

            if ((msg == -120) && (request.type == -118)) {
                L.i("thermo measuring stop");
                checkRetry();
            }

            if ((msg == -124) && (request.type == -122)) {
                L.i("baro measuring stop");
                checkRetry();
            }
        } else {
			byte nextSubMsg = request.packet[1];

			if (mRequestTypeList.size() > 0) {
				byte currentSubMsg = mRequestTypeList.get(0).packet[1];
				L.e("currentSubType = " + Converter.byteToHexString(currentSubMsg) + ", nextSubType = " + nextSubMsg);

				if (mRequestTypeList.get(0).type == 80 && request.type == 80 && currentSubMsg == 0x01 && nextSubMsg == 0x02) {
					L.i("ppg measuring stop");
					checkRetry();
				}
			}
		}

		synchronized (mRequestTypeList) {
			mRequestTypeList.add(request);
		}

		L.i("addRequestList : " + request.type + ", size : " + mRequestTypeList.size());
	}

	private boolean isRequestListEmpty( ) {
		if (mRequestTypeList.size() == 0) {
			L.i("mRequestTypeList is null");
			return true;
		}
		L.i("mRequestTypeList size is " + mRequestTypeList.size());
		return false;

	}

	/**
	 * The head's measurement or transfer runs: the worker waits, without sending it again or timing
	 * it out, until a checkRetry removes it.
	 */
	public void hold() {
		// The mark stays on that object, so it takes effect only while that exact request is head;
		// on an empty queue the previous mark remains.
		synchronized (mRequestTypeList) {
			if (!mRequestTypeList.isEmpty()) {
				mHeldRequest = mRequestTypeList.getFirst();
			}
		}
	}

	public SDKRequest getSDKRequest(){
		return mSDKRequest;
	}
	
	/**
	 * Returns the live queue itself, so changes made through it affect what the worker sends.
	 */
	public LinkedList<BandRequestManager.Request> getRequestList() {
		return mRequestTypeList;
	}
	
	public boolean isValidationMsg(byte msg) {
		boolean result = true;
		try {
			L.e("send msg = " + Converter.byteToHexString(mCurrentType) +  ", received msg = " + Converter.byteToHexString(msg));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
