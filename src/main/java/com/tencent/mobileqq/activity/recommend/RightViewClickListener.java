package com.tencent.mobileqq.activity.recommend;

import android.view.View;

import com.tencent.mobileqq.activity.RecommendContactActivity;

/** RecommendContactActivity's title button: offers to clear the recommendations of the tab shown. */
public class RightViewClickListener implements View.OnClickListener
{
	final RecommendContactActivity activity;

	public RightViewClickListener(RecommendContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.showActionSheet();
	}
}
