package com.tencent.mobileqq.activity.recommend;

import com.tencent.mobileqq.activity.RecommendContactActivity;

/**
 * RecommendContactActivity: the troop recommendations changed while another tab shows; the tab
 * is read again when it is chosen, and its red dot shows now.
 */
public class RefreshTroopTabRunnable implements Runnable
{
	final RecommendContactActivity activity;

	public RefreshTroopTabRunnable(RecommendContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		RecommendContactActivity.updateRedDotsFor(this.activity);
	}
}
