package com.tencent.mobileqq.activity.contact;

import android.view.animation.Animation;

/** DiscussionListActivity's list has slid up over the title bar: the search dialog opens. */
public class SlideOutListener implements Animation.AnimationListener
{
	final DiscussionListActivity activity;

	public SlideOutListener(DiscussionListActivity activity)
	{
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation)
	{
	}

	public void onAnimationEnd(Animation animation)
	{
		if (this.activity.popupDialog != null && !this.activity.isFinishing()) {
			this.activity.popupDialog.show();
		}
	}

	public void onAnimationRepeat(Animation animation)
	{
	}
}
