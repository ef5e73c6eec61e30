package com.tencent.mobileqq.activity;

import android.view.View;

import com.tencent.mobileqq.widget.SlideDetectListView;

/** SpaceGateActivity's rows have no action behind them: a slide is put back at once. */
class RecentSlideListener implements SlideDetectListView.OnSlideListener
{
	final SpaceGateActivity activity;

	RecentSlideListener(SpaceGateActivity activity)
	{
		this.activity = activity;
	}

	public void onSlideOpened(SlideDetectListView list, View itemView, int position)
	{
		list.resetSlideState();
		itemView.setPressed(false);
	}

	public void onSlideClosed(SlideDetectListView list, View itemView, int position)
	{
	}
}
