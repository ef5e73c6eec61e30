package com.tencent.sc.activity;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.sc.app.SCApplication;

/**
 * The refresh button: spins until the list is redrawn, and runs the refresh again, stopping one
 * still running.
 */
class RefreshClickListener implements View.OnClickListener {
	private final TabQQActivity activity;

	RefreshClickListener(TabQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshAnimation.setRepeatCount(Animation.INFINITE);
		activity.refreshIcon.startAnimation(activity.refreshAnimation);
		activity.refreshText.setText("刷新中");
		if (activity.refreshThread != null) {
			activity.refreshThread.interrupt();
		}
		activity.refreshThread = new ListRefreshThread(activity);
		SCApplication.execute(activity.refreshThread);
	}
}
