package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.view.animation.Animation;

/**
 * DiscussionMemberActivity's header slide: once the header has slid away the search dialog shows
 * in its place; once it has slid back (after the dialog closed) it rests in place.
 */
public class DismissAnimationListener implements Animation.AnimationListener
{
	final DiscussionMemberActivity activity;
	final Animation hideAnimation;
	final Dialog dialog;

	public DismissAnimationListener(DiscussionMemberActivity activity, Animation hideAnimation, Dialog dialog)
	{
		this.activity = activity;
		this.hideAnimation = hideAnimation;
		this.dialog = dialog;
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
		if (animation == this.hideAnimation)
		{
			if (!this.activity.isFinishing())
				this.dialog.show();
		}
		else
		{
			this.activity.dividerLayout.clearAnimation();
		}
	}
}
