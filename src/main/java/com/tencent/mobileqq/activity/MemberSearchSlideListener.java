package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.view.animation.Animation;

/**
 * The two slides of TroopMemberListActivity's search: when the title bar has slid up the search
 * dialog shows; when it has slid back down (after the dialog closed) it rests in place.
 */
public class MemberSearchSlideListener implements Animation.AnimationListener
{
	final TroopMemberListActivity activity;
	private final Animation headerUp;
	private final Dialog dialog;

	public MemberSearchSlideListener(TroopMemberListActivity activity, Animation headerUp, Dialog dialog)
	{
		this.activity = activity;
		this.headerUp = headerUp;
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
		if (animation == headerUp)
		{
			if (!activity.isFinishing())
			{
				dialog.show();
			}
		}
		else
		{
			activity.searchContainer.clearAnimation();
		}
	}
}
