package com.tencent.mobileqq.activity.contact;

import android.view.animation.Animation;

/** DiscussionListActivity's list has slid back under the title bar: it stays where it was laid out. */
public class SlideInListener implements Animation.AnimationListener
{
	final DiscussionListActivity activity;
	final int offset;

	public SlideInListener(DiscussionListActivity activity, int offset)
	{
		this.activity = activity;
		this.offset = offset;
	}

	public void onAnimationStart(Animation animation)
	{
	}

	public void onAnimationEnd(Animation animation)
	{
		this.activity.listContainer.clearAnimation();
	}

	public void onAnimationRepeat(Animation animation)
	{
	}
}
