package com.tencent.av.activity;

import android.view.View;
import android.view.animation.Animation;

/** The in-call panels have slid: hidden ones go, and the small view and message box follow. */
public class PanelAnimationListener implements Animation.AnimationListener {
	final VideoChattingUI ui;

	public PanelAnimationListener(VideoChattingUI ui) {
		this.ui = ui;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!ui.panelVisible) {
			ui.bottomPanel.clearAnimation();
			ui.bottomPanel.setVisibility(View.GONE);
			ui.topPanel.setVisibility(View.GONE);
		}
		VideoChatActivity activity = ui.activityRef.get();
		if (activity != null && activity.rendersReady)
			activity.refreshSmallViewPosition();
	}
}
