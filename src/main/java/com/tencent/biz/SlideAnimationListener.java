package com.tencent.biz;

import android.view.View;
import android.view.animation.Animation;

/**
 * The search's slides: when the screen has slid up by the title bar's height, the search dialog
 * shows; when it has slid back, the screen is as before.
 */
public class SlideAnimationListener implements Animation.AnimationListener {
	final ShareActivity activity;
	final Animation slideUp;
	final View mainView;
	final View titleBar;

	public SlideAnimationListener(ShareActivity activity, Animation slideUp, View mainView, View titleBar) {
		this.activity = activity;
		this.slideUp = slideUp;
		this.mainView = mainView;
		this.titleBar = titleBar;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == slideUp) {
			if (activity.searchDialog != null && !activity.isFinishing()) {
				activity.searchDialog.show();
			}
		} else {
			mainView.clearAnimation();
		}
	}
}
