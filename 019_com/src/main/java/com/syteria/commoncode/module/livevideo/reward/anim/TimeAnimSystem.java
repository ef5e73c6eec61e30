package com.syteria.commoncode.module.livevideo.reward.anim;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Time based animation system. This class used for keep a set of animation, and manage run {@link TimeAnimObject}s in it, and call {@link TimeAnimObject#processProgress(double)} callback for each
 * registered animation in every time frame, the callback params is used for calculate current animation percentage.
 */
public class TimeAnimSystem {

	/**
	 * A copy-on-write set lets loop remove finished objects while iterating and tolerates start
	 * calls during callbacks.
	 */
	private final Set<TimeAnimObject> mActiveAnimObj = new CopyOnWriteArraySet<TimeAnimObject>();
	private boolean mIdle = true;
	private final TimeAnimLooper mTimeLooper;

	public TimeAnimSystem(TimeAnimLooper timeLooper) {
		if (timeLooper == null) {
			throw new IllegalArgumentException("springLooper is required");
		}

		mTimeLooper = timeLooper;
		mTimeLooper.setTimeAnimSystem(this);
	}

	/**
	 * Create a time based animation system.
	 * 
	 * @return time animation system.
	 */
	public static TimeAnimSystem create() {
		return new TimeAnimSystem(TimeAnimLooperFactory.createSpringLooper());
	}

	/**
	 * Create a new animation object.
	 * 
	 * @return the newly animation object.
	 * @see TimeAnimObject
	 */
	public TimeAnimObject createAnimObject() {
		return new TimeAnimObject(this);
	}

	/**
	 * Return true if all animation is stopped.
	 * 
	 * @return a flag indicate is all animation stopped
	 */
	public boolean getIsIdle() {
		return mIdle;
	}

	/**
	 * Looping for every frame of the animation, call the animation progress for every registered animations in the animation list.
	 * 
	 * @param timeSinceLastProccessInMs
	 *        the interval after last call. This for calculate the time elapsed in this looping frame.
	 */
	public void loop(double timeSinceLastProccessInMs) {
		// An object started during this pass may or may not be processed until the next frame.
		for (TimeAnimObject animObj : mActiveAnimObj) {
			if (animObj != null) {
				animObj.processProgress(timeSinceLastProccessInMs);
				if (animObj.isIdle()) {
					// Objects that finished inside processProgress are dropped in the same frame.
					mActiveAnimObj.remove(animObj);
				}
			}
		}
		if (mActiveAnimObj.isEmpty()) {
			mIdle = true;
		}

		// The looper stops only once no active objects remain.
		if (mIdle) {
			mTimeLooper.stop();
		}
	}

	void activeAnimObj(TimeAnimObject animObj) {
		if(mActiveAnimObj != null) {
			if(!mActiveAnimObj.contains(animObj)) {
				mActiveAnimObj.add(animObj);
			}
			// The idle check keeps start from being called on the looper while it is already
			// running.
			if(getIsIdle()) {
				mIdle = false;
				mTimeLooper.start();
			}
		}
	}
}
