package com.tencent.sc.activity;

import android.view.animation.Animation;

/**
 * When the loading spin of the empty reminders page ends (a reply or an error stopped it) and
 * still no feed is there, the page says that loading failed.
 */
class AnimationEndListener implements Animation.AnimationListener {
	private final TabRemindActivity activity;

	AnimationEndListener(TabRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (activity.feedAdapter == null || activity.feedAdapter.getCount() == 0) {
			activity.loadingText.setText(com.tencent.sc.R.string.text_download_error);
		}
	}
}
