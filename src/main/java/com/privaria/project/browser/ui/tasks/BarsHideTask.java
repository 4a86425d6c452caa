/*
 * Sleeps for delay milliseconds on whichever thread runs it, then posts to the main looper, where
 * onBarsHidden runs only if cancel was not called in the meantime. An interrupt during the sleep
 * ends the task with no callback.
 */
package com.privaria.project.browser.ui.tasks;

import android.os.Handler;
import android.os.Looper;

import com.privaria.project.browser.ui.activities.BarsHideCallback;

/**
 * Waits the given delay, then calls the callback back on the main thread, unless cancelled first.
 */
public class BarsHideTask implements Runnable {

	private final BarsHideCallback callback;
	private final int delay;
	/**
	 * Volatile because cancel and the check in the posted runnable can run on different threads.
	 */
	private volatile boolean cancelled = false;

	public BarsHideTask(BarsHideCallback callback, int delay) {
		this.callback = callback;
		this.delay = delay;
	}

	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					callback.onBarsHidden();
				}
			}
		});
	}
}
