package com.lanvelin.mygame.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the SDK's deferred work on a background thread.
 */
public class TaskScheduler {

	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

	public void schedule(Runnable task, long delay, TimeUnit unit) {
		executor.schedule(task, delay, unit);
	}
}
