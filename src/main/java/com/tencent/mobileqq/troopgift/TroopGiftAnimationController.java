package com.tencent.mobileqq.troopgift;

/** Plays a received gift's animation over the chat screen; released with the screen. */
public class TroopGiftAnimationController {
	private boolean released;

	public void release() {
		released = true;
	}
}
