/*
 * Base Runnable that TaskExecutor accepts. It only stores the id it is given, for subclasses to
 * read.
 */
package com.alronor.wearable.pwb200.sdk.task;

/**
 * A task for TaskExecutor. Subclasses override run and may call super.run(), which does nothing.
 */
public class QueuedTask implements Runnable {
	protected final int taskId;

	public QueuedTask(int taskId) {
		this.taskId = taskId;
	}

	@Override
	public void run() {
	}
}
