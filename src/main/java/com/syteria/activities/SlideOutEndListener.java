package com.syteria.activities;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the friend feed header's unread panel sliding out: the unread count and its label are
 * hidden again (UnreadTextRunnable shows them when the panel slides in).
 */
public class SlideOutEndListener implements Animation.AnimationListener {
	final QZoneFriendFeedActivity activity;

	public SlideOutEndListener(QZoneFriendFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.activity.unreadText.setVisibility(View.GONE);
		this.activity.headerNameText.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
