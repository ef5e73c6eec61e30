package com.tencent.av.activity;

import android.view.View;
import android.view.animation.Animation;

/** The message box has faded out: it is hidden. */
public class FadeOutListener implements Animation.AnimationListener {
	final VideoChatActivity activity;

	public FadeOutListener(VideoChatActivity activity) {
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
		activity.msgView.clearAnimation();
		activity.msgView.setVisibility(View.INVISIBLE);
	}
}
