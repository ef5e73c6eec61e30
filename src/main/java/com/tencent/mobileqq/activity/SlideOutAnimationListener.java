package com.tencent.mobileqq.activity;

import android.view.animation.Animation;

/**
 * ForwardSelectionActivity's screen has slid back down after its search: the slide is cleared.
 * (unnamed holds another class of this name, so this one stands beside its caller.)
 */
public class SlideOutAnimationListener implements Animation.AnimationListener
{
	final ForwardSelectionActivity activity;
	final int height;

	public SlideOutAnimationListener(ForwardSelectionActivity activity, int height)
	{
		this.activity = activity;
		this.height = height;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		activity.animLayout.clearAnimation();
	}
}
