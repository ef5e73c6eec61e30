package com.tencent.mobileqq.activity;

import android.view.animation.Animation;

/** Slide of SelectMemberActivity's next page (troops, or a troop's members) coming in: the page flipper shows that page as it starts. */
public class OpenPageAnimationListener implements Animation.AnimationListener
{
	final SelectMemberActivity activity;
	final int page;

	public OpenPageAnimationListener(SelectMemberActivity activity, int page)
	{
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		if (page < activity.viewFlipper.getChildCount()) {
			activity.viewFlipper.setDisplayedChild(page);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
