/*
 * Runs band requests one at a time. addRequestList queues a request, and start launches a Worker
 * that writes the head's data to TX and waits on the requestList monitor; checkRetry, called once
 * a reply or time out has ended the head, removes it and notifies the worker. The same monitor
 * guards requestList, worker and held, and BandResponseManager takes it too when it matches a
 * reply to the head. Queue before calling start, because a worker that finds the list empty clears
 * itself and exits. closeAll empties the queue and retires the worker by setting it to null.
 */
package com.alronor.wearable.pwb200.sdk.core;

import android.bluetooth.BluetoothGattCharacteristic;

import com.alronor.wearable.pwb200.sdk.core.interfaces.SDKRequest;

import java.util.ArrayList;

/**
 * Serial queue of band requests. One worker thread writes the head to the TX characteristic and
 * waits its timeout for the reply, sending it again up to its retry limit; when none comes, the
 * head's listener gets status 2 (time out), once. The head's listener ends it with checkRetry,
 * which drops it and wakes the worker for the next. A head held for its transfer is neither sent
 * again nor timed out. The worker lives only while requests are queued.
 */
class BandRequestThread {
	/**
	 * Index 0 is the request in flight. The list is also the monitor for every wait and notifyAll
	 * in this class.
	 */
	private final ArrayList<BandRequestManager.Request> requestList = new ArrayList<BandRequestManager.Request>();
	private PWB_200_SDKManager sdkManager;
	/**
	 * The running worker, or null. Every access holds the requestList lock.
	 */
	private Worker worker;
	/**
	 * The head whose transfer runs (see hold), or null. Every access holds the requestList lock.
	 */
	private BandRequestManager.Request held;
	/**
	 * True while a refused request's listener runs; its checkRetry then drops nothing.
	 */
	private boolean refusing;

	public BandRequestThread(PWB_200_SDKManager manager) {
		this.sdkManager = manager;
	}

	public void addRequestList(BandRequestManager.Request request) {
		synchronized (requestList) {
			// A measure stop ends the measure request at the head (PPG 0x80, altitude 0x84), so
			// the stop is sent next.
			if (!requestList.isEmpty()) {
				// The head is the request being sent or waited on, and its command byte decides
				// whether the new request is the matching stop.
				byte current = requestList.get(0).command;
				if ((current == (byte) 0x80 && request.command == (byte) 0x82)
						|| (current == (byte) 0x84 && request.command == (byte) 0x86)) {
					L.i("measuring stop");
					// Runs under the lock already held, since monitors are reentrant. The woken
					// worker can only go on after this method releases the lock, and by then the
					// stop has been appended.
					checkRetry();
				}
			}
			// Appending alone neither wakes nor starts a worker; start must run afterwards if none
			// is alive.
			requestList.add(request);
		}
	}

	/**
	 * Starts a worker only when none runs.
	 */
	public void start() {
		synchronized (requestList) {
			// A worker that found the queue empty set this to null before it exited, so a later
			// start makes a new thread rather than reusing a finished one.
			if (worker == null) {
				worker = new Worker();
				worker.start();
			}
		}
	}

	public ArrayList<BandRequestManager.Request> getRequestList() {
		// The live list is returned, not a copy, so a caller must lock on it before reading its
		// head, as responseRequest does.
		return requestList;
	}

	/**
	 * The head's transfer has started: the worker waits, without sending it again or timing it
	 * out, until its listener's checkRetry drops it.
	 */
	public void hold() {
		synchronized (requestList) {
			if (!requestList.isEmpty()) {
				// Stored by reference, and the worker compares by identity. A dropped request left
				// here never matches a later head unless that same object is queued again.
				held = requestList.get(0);
			}
		}
	}

	/**
	 * Gives a request that was never queued its result at once. Its listener's checkRetry must not
	 * drop the head, which is another request, so the lock is kept while it runs.
	 */
	public void refuse(SDKRequest listener, int code) {
		synchronized (requestList) {
			refusing = true;
			try {
				// Any checkRetry the listener makes on this thread reenters the lock and finds
				// refusing set. Other threads block until the listener returns.
				listener.onResult(code, null);
			} finally {
				refusing = false;
			}
		}
	}

	/**
	 * The head is done: drops it and wakes the worker to send the next.
	 */
	public void checkRetry() {
		synchronized (requestList) {
			// When refusing is set or the queue is empty nothing is removed, but waiting workers
			// are still woken to check again.
			if (!refusing && !requestList.isEmpty()) {
				requestList.remove(0);
			}
			requestList.notifyAll();
		}
	}

	/**
	 * Drops every queued request, without telling their listeners, and ends the worker.
	 */
	public void closeAll() {
		synchronized (requestList) {
			requestList.clear();
			// When the old thread wakes, its worker != this check is true, so it returns. A start
			// after this makes a fresh worker even if the old one has not yet exited.
			worker = null;
			requestList.notifyAll();
		}
	}

	/**
	 * Writes a packet at once, outside the queue.
	 */
	public void response(byte[] packet) {
		// Shares write's lock on this object, so it never overlaps a queued send.
		write(packet);
	}

	/**
	 * A write that fails, e.g. with no open GATT, is printed; a queued request then times out.
	 */
	private synchronized void write(byte[] packet) {
		try {
			BluetoothGattCharacteristic characteristic = sdkManager.getLeManager().getWriteGattCharacteristic();
			characteristic.setValue(packet);
			// This is a write without response, so writeCharacteristic's boolean only says the
			// write was started. The band's reply is the only confirmation.
			characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
			boolean status = sdkManager.getLeManager().getBluetoothGatt().writeCharacteristic(characteristic);
			L.d("write status : " + status);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class Worker extends Thread {
		public Worker() {
			super("BandRequestThread");
		}

		@Override
		public void run() {
			// current and sendCount follow the head by identity, and a new head resets the count
			// to 0.
			BandRequestManager.Request current = null;
			int sendCount = 0;
			while (true) {
				BandRequestManager.Request timedOut;
				synchronized (requestList) {
					if (worker != this) {
						return;
					}
					if (requestList.isEmpty()) {
						worker = null;
						return;
					}
					BandRequestManager.Request head = requestList.get(0);
					if (head != current) {
						current = head;
						sendCount = 0;
					}
					try {
						// A held head waits with no timeout and is never sent again. Only a
						// notifyAll, from checkRetry or closeAll, ends the wait.
						if (head == held) {
							requestList.wait();
							continue;
						}
						// Example: retryLimit 3 and timeout 1000 give sends at counts 1, 2 and 3,
						// each followed by up to 1000 ms of waiting; the fourth pass reaches the
						// time out below. With retryLimit 0 nothing is sent and the time out comes
						// at once. A timeout of 0 makes wait block until notified.
						if (sendCount < head.retryLimit) {
							sendCount++;
							write(head.data);
							// checkRetry or closeAll wakes this early; otherwise the head is sent
							// again.
							requestList.wait(head.timeout);
							continue;
						}
						// sendCount is above retryLimit only after the time out below has been
						// reported.
						if (sendCount > head.retryLimit) {
							// Its time out was reported: wait until its listener or closeAll
							// drops it.
							requestList.wait();
							continue;
						}
					} catch (InterruptedException e) {
						return;
					}
					// Goes past retryLimit, so the next pass waits instead of reporting the time
					// out again.
					sendCount++;
					timedOut = head;
				}
				// Called outside the lock; the listener's checkRetry advances the queue.
				L.i("REQUEST TIME OUT : " + timedOut.command);
				// Status 2 with no data. If the listener never calls checkRetry, the worker keeps
				// waiting on this head until closeAll.
				timedOut.listener.onResult(2, null);
			}
		}
	}
}
