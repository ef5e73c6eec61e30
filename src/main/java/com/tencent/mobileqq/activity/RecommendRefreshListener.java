package com.tencent.mobileqq.activity;

import com.tencent.sc.widget.PullDownRefreshExpandableListView;

/** Pulling the recommendation tab down asks the service for its lists again. */
public class RecommendRefreshListener implements PullDownRefreshExpandableListView.OnRefreshListener
{
	final TabMoreActivity activity;

	public RecommendRefreshListener(TabMoreActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		this.activity.lastRefreshTime = System.currentTimeMillis();
		this.activity.requestRecommendData();
	}
}
