package com.tencent.mobileqq.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of TroopMemberListActivity.animateView: a row slid right (side 0) or left (side 1) keeps its
 * new place once the animation is cleared; other animations are just cleared.
 */
public class MemberRowSlideListener implements Animation.AnimationListener
{
	final TroopMemberListActivity activity;
	private final View view;
	private final int side;

	public MemberRowSlideListener(TroopMemberListActivity activity, View view, int side)
	{
		this.activity = activity;
		this.view = view;
		this.side = side;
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
		view.clearAnimation();
		int offset = (int) (TroopMemberListActivity.SLIDE_OFFSET_DP * activity.mDensity);
		if (side == 0)
		{
			view.offsetLeftAndRight(offset);
		}
		else if (side == 1)
		{
			view.offsetLeftAndRight(-offset);
		}
	}
}
