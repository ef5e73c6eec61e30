package com.tencent.mobileqq.troop.logic;

/**
 * Posted by VideoPlayLogic after a configuration change: sizes the player for the new orientation.
 */
public class LayoutUpdateRunnable implements Runnable {
	private final VideoPlayLogic logic;

	public LayoutUpdateRunnable(VideoPlayLogic logic) {
		this.logic = logic;
	}

	@Override
	public void run() {
		VideoPlayLogic.doUpdateLayout(logic);
	}
}
