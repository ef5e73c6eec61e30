package com.tencent.arrange.ui;

import android.view.animation.Animation;

/**
 * The slides of EditMemberActivity's screen: once it has slid up (showAnimation) the search dialog
 * opens; once it has slid back it stays where it is.
 */
public class SlideAnimationListener implements Animation.AnimationListener
{
	final EditMemberActivity activity;
	final Animation showAnimation;

	public SlideAnimationListener(EditMemberActivity activity, Animation showAnimation)
	{
		this.activity = activity;
		this.showAnimation = showAnimation;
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
		if (animation == showAnimation)
		{
			if (!activity.isFinishing())
				activity.searchDialog.show();
		}
		else
		{
			activity.searchLayout.clearAnimation();
		}
	}
}
