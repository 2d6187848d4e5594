/*
 * A do-nothing Runnable base whose constructor ignores its id; only a subclass's run does any
 * work.
 */
package com.alronor.wearable.band.sdk.util;

/**
 * A task for WorkQueue. Subclasses override run() and may call super.run().
 */
public class PoolWorkerRunnable implements Runnable {
	/**
	 * The id is not kept: WorkQueue runs every task in arrival order whatever its id.
	 */
	public PoolWorkerRunnable(int id) {
	}

	@Override
	public void run() {
	}
}
