package com.tencent.video.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * The side toolbar's slide has ended: the small picture's container keeps its new right margin,
 * a hidden toolbar is gone, and the large picture takes clicks again.
 */
public class SlideAnimationListener implements Animation.AnimationListener {
	final ChatVideoActivity activity;
	final int rightMargin;
	public SlideAnimationListener(ChatVideoActivity activity, int rightMargin) {
		this.activity = activity;
		this.rightMargin = rightMargin;
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.slideLayout.clearAnimation();
		if (!activity.slideOpen)
			activity.slideLayout.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.smallContainer.getLayoutParams();
		lp.rightMargin = rightMargin;
		activity.smallContainer.setLayoutParams(lp);
		activity.largeFrame.setClickable(true);
	}
}
