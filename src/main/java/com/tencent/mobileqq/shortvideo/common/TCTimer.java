package com.tencent.mobileqq.shortvideo.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** The recording's clock: ticks on the main thread every interval, telling how long it has run. */
public class TCTimer {
	public interface TCTimerCallback {
		/** elapsed: ms since start; interval: the tick length. */
		int onTimerCallback(TCTimerCallback callback, boolean running, int elapsed, int interval);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private TCTimerCallback callback;
	private int interval;
	private long startTime;
	private final Runnable tick = new Runnable() {
		public void run() {
			if (callback == null)
				return;
			handler.postDelayed(this, interval);
			callback.onTimerCallback(callback, true, (int) (SystemClock.uptimeMillis() - startTime), interval);
		}
	};

	public void start(TCTimerCallback callback, int interval) {
		stop();
		this.callback = callback;
		this.interval = interval;
		this.startTime = SystemClock.uptimeMillis();
		handler.postDelayed(tick, interval);
	}

	public void stop() {
		handler.removeCallbacks(tick);
		callback = null;
	}
}
