package com.syteria.commoncode.module.livevideo.reward.anim;

/**
 * Time based animation loop for {@link TimeAnimSystem}. TimeAnimObject depend on
 * this to loop animation.
 */
public abstract class TimeAnimLooper {
	/**
	 * Set by the owning TimeAnimSystem's constructor; subclasses drive it by calling loop with
	 * elapsed milliseconds.
	 */
	protected TimeAnimSystem mTimeAnimSystem;

	/**
	 * Set the {@link TimeAnimSystem} for this looper.
	 * 
	 * @param animSystem
	 *        the time animation system
	 */
	public void setTimeAnimSystem(TimeAnimSystem animSystem) {
		mTimeAnimSystem = animSystem;
	}

	/**
	 * Start the looping.
	 */
	public abstract void start();

	/**
	 * Stop the looping.
	 */
	public abstract void stop();
}
