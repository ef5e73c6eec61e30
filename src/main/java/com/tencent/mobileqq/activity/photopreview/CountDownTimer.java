package com.tencent.mobileqq.activity.photopreview;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One clock for many count-downs (the secret files of a chat or of the recent list): it ticks
 * once a second on the main thread and tells each started listener in extras how long it has
 * left, then that it finished. The screen pauses it while hidden and cancels it when closed.
 * A listener is given its time in seconds (as SecretFileInfo.getOverTime gives it) and is told
 * the time left in milliseconds (as SecretFileTimerTextView.formatTime reads it).
 */
public class CountDownTimer
{
	private static final long INTERVAL = 1000L;

	/** The listeners this clock drives; a listener is dropped once it has finished. */
	public final List<CountDownTimerListener> extras = new CopyOnWriteArrayList<CountDownTimerListener>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean paused;
	private boolean cancelled;
	private boolean scheduled;
	private long lastTick;

	private final Runnable tick = new Runnable() {
		@Override
		public void run()
		{
			scheduled = false;
			if (paused || cancelled) {
				return;
			}
			long now = SystemClock.elapsedRealtime();
			long elapsed = now - lastTick;
			lastTick = now;
			List<CountDownTimerListener> finished = new ArrayList<CountDownTimerListener>();
			for (CountDownTimerListener listener : extras) {
				if (!listener.running) {
					continue;
				}
				listener.time -= elapsed;
				if (listener.time <= 0) {
					listener.time = 0;
					listener.running = false;
					finished.add(listener);
				} else {
					listener.onTick(listener.time);
				}
			}
			extras.removeAll(finished);
			for (CountDownTimerListener listener : finished) {
				listener.onFinish();
			}
			schedule();
		}
	};

	/** Ticks again in a second while some listener is still counting. */
	void schedule()
	{
		if (paused || cancelled || scheduled) {
			return;
		}
		boolean any = false;
		for (CountDownTimerListener listener : extras) {
			if (listener.running) {
				any = true;
				break;
			}
		}
		if (!any) {
			return;
		}
		if (lastTick == 0) {
			lastTick = SystemClock.elapsedRealtime();
		}
		scheduled = true;
		handler.postDelayed(tick, INTERVAL);
	}

	/** Stops the clock; the listeners keep the time they have left. */
	public void pause()
	{
		paused = true;
		handler.removeCallbacks(tick);
		scheduled = false;
		if (lastTick != 0) {
			// the time until the pause counts
			long now = SystemClock.elapsedRealtime();
			long elapsed = now - lastTick;
			for (CountDownTimerListener listener : extras) {
				if (listener.running) {
					listener.time = Math.max(1, listener.time - elapsed);
				}
			}
		}
		lastTick = 0;
	}

	public void resume()
	{
		if (cancelled) {
			return;
		}
		paused = false;
		lastTick = SystemClock.elapsedRealtime();
		schedule();
	}

	/** Stops the clock for good and forgets its listeners. */
	public void cancel()
	{
		cancelled = true;
		handler.removeCallbacks(tick);
		scheduled = false;
		extras.clear();
	}

	/**
	 * One count-down: setTime gives how long, start sets it going on its clock; onTick and
	 * onFinish are told as the time passes.
	 */
	public static class CountDownTimerListener
	{
		private CountDownTimer timer;
		/** The time left, in milliseconds. */
		long time;
		boolean running;

		public CountDownTimerListener(CountDownTimer timer)
		{
			this.timer = timer;
		}

		/** seconds: how long it counts. */
		public CountDownTimerListener(long seconds)
		{
			this.time = seconds * 1000L;
		}

		/** seconds: how long it counts. */
		public void setTime(long seconds)
		{
			this.time = seconds * 1000L;
		}

		/** The time left, in seconds. */
		public long getTime()
		{
			return this.time / 1000L;
		}

		public void setTimer(CountDownTimer timer)
		{
			this.timer = timer;
		}

		/** Starts counting down on its clock, joining it if it has not yet. */
		public void start()
		{
			this.running = true;
			if (this.timer != null) {
				if (!this.timer.extras.contains(this)) {
					this.timer.extras.add(this);
				}
				if (this.timer.lastTick == 0 && !this.timer.paused) {
					this.timer.lastTick = SystemClock.elapsedRealtime();
				}
				this.timer.schedule();
			}
			// as a count-down shows its whole time at once
			onTick(this.time);
		}

		public void stop()
		{
			this.running = false;
		}

		/** millisUntilFinished: the time left. */
		public void onTick(long millisUntilFinished)
		{
		}

		public void onFinish()
		{
		}
	}
}
