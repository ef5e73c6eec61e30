package com.tencent.mobileqq.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the fade of a row's delete action when TroopMemberListActivity's delete mode toggles: once
 * the fade-out is over (delete mode left) the action is hidden; after a fade-in it stays shown.
 */
public class MemberActionFadeListener implements Animation.AnimationListener
{
	final TroopMemberListActivity activity;
	private final View view;

	public MemberActionFadeListener(TroopMemberListActivity activity, View view)
	{
		this.activity = activity;
		this.view = view;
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
		if (!activity.mDeleteMode)
		{
			view.clearAnimation();
			view.setVisibility(View.GONE);
		}
	}
}
