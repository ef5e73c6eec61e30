package com.tencent.mobileqq.activity.recommend;

import android.view.View;

import com.tencent.mobileqq.activity.RecommendContactActivity;

/** RecommendContactActivity: a friend row's delete area closed, so its state (added, or waiting for the answer) (hidden while the row was slid open) fades back in. */
public class FriendItemAnimRunnable extends FriendAddAnimRunnable
{
	public FriendItemAnimRunnable(RecommendContactActivity activity, View view)
	{
		super(activity, view);
	}
}
