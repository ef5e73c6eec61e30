package com.tencent.mobileqq.activity.recommend;

import android.view.View;

import com.tencent.mobileqq.activity.RecommendContactActivity;

/** RecommendContactActivity: a row that leads to more troops closed its delete area, so its button (hidden while the row was slid open) fades back in. */
public class BusinessItemAnimRunnable extends FriendAddAnimRunnable
{
	public BusinessItemAnimRunnable(RecommendContactActivity activity, View view)
	{
		super(activity, view);
	}
}
