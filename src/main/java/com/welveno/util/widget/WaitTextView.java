package com.welveno.util.widget;

import android.content.Context;
import android.widget.TextView;

import unnamed.TimeOutListener;

/**
 * A text line shown while the rest of a data-line picture group is still to come. While it is
 * attached to a window it tells its listener once a second, so the listener can see whether the
 * group has timed out; stop() ends the ticks.
 */
public class WaitTextView extends TextView {
	static final long TICK_MS = 1000L;

	private TimeOutListener listener;
	private boolean stopped;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (stopped) {
				return;
			}
			if (listener != null) {
				listener.onTimeOut();
			}
			postDelayed(this, TICK_MS);
		}
	};

	public WaitTextView(Context context) {
		super(context);
	}

	public void setRefreshListener(TimeOutListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!stopped) {
			removeCallbacks(tick);
			postDelayed(tick, TICK_MS);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(tick);
		super.onDetachedFromWindow();
	}

	public void stop() {
		stopped = true;
		removeCallbacks(tick);
	}
}
