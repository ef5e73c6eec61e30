package com.tencent.mobileqq.activity.recommend;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.tencent.mobileqq.activity.RecommendContactActivity;

/**
 * RecommendContactActivity: a friend row's delete area closed, so its add button (hidden while
 * the row was slid open) fades back in.
 */
public class FriendAddAnimRunnable implements Runnable
{
	final RecommendContactActivity activity;
	final View view;

	public FriendAddAnimRunnable(RecommendContactActivity activity, View view)
	{
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run()
	{
		AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
		fadeIn.setDuration(200L);
		this.view.setVisibility(View.VISIBLE);
		this.view.startAnimation(fadeIn);
	}
}
