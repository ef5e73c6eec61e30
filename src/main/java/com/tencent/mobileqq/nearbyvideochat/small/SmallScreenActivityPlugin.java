package com.tencent.mobileqq.nearbyvideochat.small;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;

/** The floating small window that keeps a chat on screen while its call screen is in the background. */
public class SmallScreenActivityPlugin {
	final NearbyVideoAppInterface app;
	private boolean hidden = true;

	public SmallScreenActivityPlugin(NearbyVideoAppInterface app) {
		this.app = app;
	}

	public void hideSmallScreen() {
		hidden = true;
	}

	public boolean isSmallScreenHidden() {
		return hidden;
	}

	/** The call screen stopped: a chat that goes on moves to the small window, unless the screen is closing. */
	public void onActivityStop(AVActivity activity, boolean finishing) {
		hidden = finishing || activity.videoController == null || !activity.videoController.getSessionInfo().isConnected();
	}
}
