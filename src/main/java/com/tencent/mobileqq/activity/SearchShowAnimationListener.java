package com.tencent.mobileqq.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * SelectMemberActivity's search opening: while the title bar slides up the search panel comes in,
 * then fades in.
 */
public class SearchShowAnimationListener implements Animation.AnimationListener
{
	final SelectMemberActivity activity;
	final Animation slide;
	final Animation fadeIn;

	public SearchShowAnimationListener(SelectMemberActivity activity, Animation slide, Animation fadeIn)
	{
		this.activity = activity;
		this.slide = slide;
		this.fadeIn = fadeIn;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		activity.searchContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		activity.searchLayout.clearAnimation();
		activity.searchContainer.startAnimation(fadeIn);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
