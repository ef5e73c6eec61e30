package com.tencent.sc.activity;

import android.view.animation.Animation;

/** When the refresh spin ends, the refresh button reads "刷新" again. */
class RefreshAnimationListener implements Animation.AnimationListener {
	private final TabQQActivity activity;

	RefreshAnimationListener(TabQQActivity activity) {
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
		activity.refreshText.setText("刷新");
	}
}
