package com.tencent.mobileqq.activity.recommend;

import android.view.View;

import com.tencent.mobileqq.activity.RecommendContactActivity;

/** RecommendContactActivity: a troop row's delete area closed, so its join button (hidden while the row was slid open) fades back in. */
public class TroopAddAnimRunnable extends FriendAddAnimRunnable
{
	public TroopAddAnimRunnable(RecommendContactActivity activity, View view)
	{
		super(activity, view);
	}
}
