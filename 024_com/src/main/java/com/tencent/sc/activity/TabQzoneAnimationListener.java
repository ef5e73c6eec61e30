package com.tencent.sc.activity;

import android.view.animation.Animation;

/**
 * When the loading spin of the empty feed page ends (a reply or an error stopped it) and still
 * no feed is there, the page says that the refresh failed.
 */
class TabQzoneAnimationListener implements Animation.AnimationListener {
	private final TabQzoneActivity activity;

	TabQzoneAnimationListener(TabQzoneActivity activity) {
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
			activity.refreshText.setText(com.tencent.sc.R.string.reresh_fail);
		}
	}
}
