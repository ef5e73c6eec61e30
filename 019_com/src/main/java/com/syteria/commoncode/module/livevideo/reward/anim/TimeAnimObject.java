package com.syteria.commoncode.module.livevideo.reward.anim;

/**
 * TimeAnimObject is a time based animation object. TimeAnimObject should be created by {@link TimeAnimSystem}, usually create one TimeAnimObject to handle one animation process. <br>
 *
 */
public class TimeAnimObject {

	public interface TimeAnimListener {
		/**
		 * When the time animation start, the listener will get a call back.
		 * 
		 * @param map
		 *        the time animation object.
		 */
		public void onAnimStart(TimeAnimObject map);

		/**
		 * When the animation value is update, this method will be call.
		 * 
		 * @param map
		 *        the time animation object.
		 * @param fValue
		 *        the animation value.
		 */
		public void onAnimUpdateProgress(TimeAnimObject map, float fValue);

		/**
		 * When animation reaches end, this method will be all.
		 * 
		 * @param map
		 */
		public void onAnimEnd(TimeAnimObject map);

		public void onAnimStop(TimeAnimObject map);

	}

	public static class SimpleTimeAnimListener implements TimeAnimListener {

		@Override
		public void onAnimStart(TimeAnimObject map) {
		}

		@Override
		public void onAnimUpdateProgress(TimeAnimObject map, float fValue) {
		}

		@Override
		public void onAnimEnd(TimeAnimObject map) {
		}

		@Override
		public void onAnimStop(TimeAnimObject map) {
		}

	}

	public boolean mIsIdle;

	private TimeAnimListener mListener;
	private TimeAnimObject mNextAnimObj;

	public long mDuration;
	public int mRepeatCnt;
	public int mCurRepeatCnt;
	public long mRunTime;
	private double mRunTimeExact;
	public TimeAnimSystem mTimeAnimSystem;

	public TimeAnimObject(TimeAnimSystem system) {
		mTimeAnimSystem = system;
		mRepeatCnt = 0;
		mCurRepeatCnt = 0;
	}

	private boolean mIsPop = false;
	
	/**
	 * Only the first finish from a running state fires onAnimEnd and starts the chained animation;
	 * later calls just keep it idle.
	 */
	private void animFinish() {
		boolean wasIdle = mIsIdle;
		mIsIdle = true;
		if(!wasIdle) {
			if(mListener != null) {
				mListener.onAnimEnd(this);
			}
			if(mNextAnimObj != null) {
				// The chained animation inherits the pop direction, so a reversed chain stays
				// reversed.
				mNextAnimObj.start(mIsPop);
			}
		}
	}

	public boolean isAnimIdle() {
		// A chain counts as idle only when this object and every following object are idle.
		return mIsIdle && (mNextAnimObj == null || mNextAnimObj.isAnimIdle());
	}

	/**
	 * Stops the whole chain; onAnimStop fires even if this object was already idle.
	 */
	public void stop() {
		mIsIdle = true;
		if(mListener != null) {
			mListener.onAnimStop(this);
		}

		if(mNextAnimObj != null) {
			mNextAnimObj.stop();
		}
	}

	public void start(boolean isPop) {
		mIsPop = isPop;
		// Restarting stops any running follower so it does not keep playing from a previous run.
		if(mNextAnimObj != null) {
			mNextAnimObj.stop();
		}
		mIsIdle = false;
		mRunTime = 0;
		mRunTimeExact = 0;
		mCurRepeatCnt = 0;
		if(mListener != null) {
			mListener.onAnimStart(this);
		}
		// Registration wakes the system's looper if it was idle.
		if(mTimeAnimSystem != null) {
			mTimeAnimSystem.activeAnimObj(this);
		}
	}

	public void start() {
		start(false);
	}

	/**
	 * Add the next animation object, this animation will be activated after current animation end.
	 * 
	 * @param nextAnimObj
	 *        the next animation object. 
	 * @return the current next animation object.
	 */
	public TimeAnimObject addNextAnim(TimeAnimObject nextAnimObj) {
		if(mNextAnimObj != nextAnimObj) {
			// Replacing a running follower stops this object, which also stops the old follower.
			if(mNextAnimObj != null && !mNextAnimObj.isIdle()) {
				stop();
			}
			mNextAnimObj = nextAnimObj;
		}
		return mNextAnimObj;
	}

	public TimeAnimObject getNextAnimObj() {
		return mNextAnimObj;
	}

	public boolean isIdle() {
		return mIsIdle;
	}

	public void setListener(TimeAnimListener listener) {
		mListener = listener;
	}

	/**
	 * Set the time duration for this animation.
	 * 
	 * @param period
	 *        the time duration
	 */
	public void setDuration(long period) {
		mDuration = period;
	}

	public void setRepeatCnt(int cnt) {
		mRepeatCnt = cnt;
	}

	public void processProgress(double timeSinceLastProccess) {
		// With no listener the object still advances and finishes, so it can serve as a delay
		// step.
		if(mDuration <= 0 || mIsIdle) {
			return;
		}

		mRunTimeExact += timeSinceLastProccess;
		mRunTime = (long) mRunTimeExact;
		// Overshoot is discarded: with duration 100 and run time 130, the next cycle restarts from
		// 0, not 30.
		if(mRunTime >= mDuration) {
			if(mListener != null) {
				if(mIsPop) {
					mListener.onAnimUpdateProgress(this, 0);
				}else {
					mListener.onAnimUpdateProgress(this, 1);
				}
			}
			mRunTime = 0;
			mRunTimeExact = 0;
			mCurRepeatCnt++;
			// a repeat count of -1 repeats forever
			if(mRepeatCnt != -1 && mCurRepeatCnt > mRepeatCnt) {
				animFinish();
			}
		}else {
			float percentage = (float) mRunTime / (float) mDuration;
			if(mIsPop) {
				// Pop plays backwards: at 25 of 100 ms it reports 0.75.
				percentage = 1 - percentage;
			}
			if(percentage < 0) {
				percentage = 0;
			}else if(percentage > 1) {
				percentage = 1;
			}
			if(mListener != null) {
				mListener.onAnimUpdateProgress(this, percentage);
			}
		}
	}

}
