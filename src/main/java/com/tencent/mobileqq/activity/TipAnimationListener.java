package com.tencent.mobileqq.activity;

import android.view.animation.Animation;

/**
 * The fade-in of TroopSeedActivity's tip dialog text; the text stays as the animation leaves it.
 * (Not 006's unnamed.TipAnimationListener, which serves ImagePreviewActivity.)
 */
public class TipAnimationListener implements Animation.AnimationListener
{
	public void onAnimationStart(Animation animation)
	{
		animation.setFillAfter(true);
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationEnd(Animation animation)
	{
	}
}
