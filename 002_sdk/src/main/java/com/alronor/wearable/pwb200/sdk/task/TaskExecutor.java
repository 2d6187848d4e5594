/*
 * The eagerly created static instance owns one ExecutorService for the whole process. execute
 * returns at once and the task runs later on that executor's thread, so callers can't rely on its
 * effects when execute returns.
 */
package com.alronor.wearable.pwb200.sdk.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background worker that runs queued tasks one at a time, in the order they were given.
 */
public class TaskExecutor {
	private static final TaskExecutor instance = new TaskExecutor();

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	private TaskExecutor() {
	}

	public static TaskExecutor getInstance() {
		return instance;
	}

	public void execute(QueuedTask task) {
		executor.execute(task);
	}
}
