package com.tencent.mobileqq.troop.utils;

import mqq.manager.Manager;

/** Runs the gift animations of a chat one at a time (manager 222). */
public class AIOAnimationControlManager implements Manager {
	private boolean playing;

	public synchronized boolean isPlaying() {
		return playing;
	}

	/** Stops the animation that plays. */
	public synchronized void stopAnimation() {
		playing = false;
	}

	/** Stops the animation when the chat's screen goes away. */
	public synchronized void clear() {
		playing = false;
	}

	@Override
	public void onDestroy() {
		clear();
	}
}
