package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The slide of AddTroopMemberActivity's views as its search panel opens and closes: once they moved
 * up, the panel shows over them; once they came back down, they stay where they are.
 */
public class PanelAnimationListener implements Animation.AnimationListener {
	final AddTroopMemberActivity activity;
	final TranslateAnimation slideUp;
	final Dialog dialog;

	public PanelAnimationListener(AddTroopMemberActivity activity, TranslateAnimation slideUp, Dialog dialog) {
		this.activity = activity;
		this.slideUp = slideUp;
		this.dialog = dialog;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		if (animation == slideUp) {
			if (!activity.isFinishing()) {
				dialog.show();
			}
			return;
		}
		activity.titleBar.clearAnimation();
		activity.contentLayout.clearAnimation();
		activity.friendListView.clearAnimation();
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
