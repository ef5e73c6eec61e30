package com.tencent.mobileqq.activity.recommend;

import com.tencent.mobileqq.activity.RecommendContactActivity;

/** RecommendContactActivity: a message of another conversation came; the back button's unread count shows anew. */
public class UpdateUiRunnable implements Runnable
{
	final RecommendContactActivity activity;

	public UpdateUiRunnable(RecommendContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		this.activity.updateUnreadTitle();
	}
}
