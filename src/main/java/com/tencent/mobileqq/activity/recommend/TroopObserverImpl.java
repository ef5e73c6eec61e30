package com.tencent.mobileqq.activity.recommend;

import com.tencent.mobileqq.activity.RecommendContactActivity;

/** RecommendContactActivity's troop tab, set up: reads the recommended troops off the UI thread. */
public class TroopObserverImpl implements Runnable
{
	final RecommendContactActivity activity;

	public TroopObserverImpl(RecommendContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		RecommendContactActivity.loadTroopRecommendationsFor(this.activity);
	}
}
