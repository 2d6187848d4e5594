/*
 * Serializes background work: the single shared instance hands each Runnable to one thread, so
 * tasks never overlap and each waits behind the one before it.
 */
package com.alronor.wearable.band.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background worker, shared by the process, that runs its tasks one at a time in the order
 * they were given.
 */
public class WorkQueue {
	private static final WorkQueue mInstance = new WorkQueue();

	private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

	private WorkQueue() {
	}

	public static WorkQueue getInstance() {
		return mInstance;
	}

	public void execute(Runnable runnable) {
		mExecutor.execute(runnable);
	}
}
