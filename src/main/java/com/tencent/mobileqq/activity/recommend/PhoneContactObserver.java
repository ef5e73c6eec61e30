package com.tencent.mobileqq.activity.recommend;

import com.tencent.mobileqq.activity.RecommendContactActivity;

/** RecommendContactActivity's friend tab, set up: reads the recommended contacts off the UI thread. */
public class PhoneContactObserver implements Runnable
{
	final RecommendContactActivity activity;

	public PhoneContactObserver(RecommendContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		RecommendContactActivity.fetchPhoneContactsFor(this.activity);
	}
}
