/*
 * Runs jobs on the main thread through one shared main-looper Handler.
 */
package com.syteria.commoncode.module.livevideo.preload;

import android.os.Handler;
import android.os.Looper;

public class PreLoadUtil {
	private static Handler UIHandler = new Handler(Looper.getMainLooper());

	public static void postRunnableToUIThread(Runnable job) {
		postRunnableToUIThread(job, 0);
	}

	public static void postRunnableToUIThread(Runnable job, long timer) {
		// A nonzero delay is always posted, even when called from the main thread.
		if (Thread.currentThread() == Looper.getMainLooper().getThread() && timer == 0) {
			job.run();
		} else {
			UIHandler.postDelayed(job, timer);
		}
	}
}
