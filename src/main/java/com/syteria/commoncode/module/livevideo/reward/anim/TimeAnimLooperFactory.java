package com.syteria.commoncode.module.livevideo.reward.anim;

import android.os.SystemClock;
import android.view.Choreographer;

/**
 * Makes the loopers that drive a {@link TimeAnimSystem}: one loop per display frame, with the
 * milliseconds since the frame before.
 */
public class TimeAnimLooperFactory {

	/** A looper on the main thread's frame callbacks; create it on that thread. */
	public static TimeAnimLooper createSpringLooper() {
		return new ChoreographerLooper(Choreographer.getInstance());
	}

	private static class ChoreographerLooper extends TimeAnimLooper {
		private final Choreographer mChoreographer;
		private boolean mStarted;
		private long mLastTime;

		private final Choreographer.FrameCallback mFrameCallback = new Choreographer.FrameCallback() {
			@Override
			public void doFrame(long frameTimeNanos) {
				if (!mStarted || mTimeAnimSystem == null) {
					return;
				}
				long now = SystemClock.uptimeMillis();
				mTimeAnimSystem.loop(now - mLastTime);
				mLastTime = now;
				if (mStarted) {
					mChoreographer.postFrameCallback(mFrameCallback);
				}
			}
		};

		ChoreographerLooper(Choreographer choreographer) {
			mChoreographer = choreographer;
		}

		@Override
		public void start() {
			if (mStarted) {
				return;
			}
			mStarted = true;
			mLastTime = SystemClock.uptimeMillis();
			mChoreographer.removeFrameCallback(mFrameCallback);
			mChoreographer.postFrameCallback(mFrameCallback);
		}

		@Override
		public void stop() {
			mStarted = false;
			mChoreographer.removeFrameCallback(mFrameCallback);
		}
	}
}
