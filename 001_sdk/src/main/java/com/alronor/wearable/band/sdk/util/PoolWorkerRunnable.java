package com.alronor.wearable.band.sdk.util;

/**
 * A task for WorkQueue. Subclasses override run() and may call super.run().
 */
public class PoolWorkerRunnable implements Runnable {
	/**
	 * Kept as given; WorkQueue runs every task in arrival order whatever its id.
	 */
	protected int mId;

	public PoolWorkerRunnable(int id) {
		mId = id;
	}

	@Override
	public void run() {
	}
}
