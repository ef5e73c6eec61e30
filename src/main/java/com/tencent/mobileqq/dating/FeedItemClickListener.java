package com.tencent.mobileqq.dating;

import android.view.View;

/** A feed row's avatar or menu button: hands the tap and the row's position to the feed screen. */
public class FeedItemClickListener implements View.OnClickListener
{
	private final MsgBoxFeedActivity$FeedListAdapter adapter;
	private final MsgBoxFeedActivity activity;
	private final int position;

	public FeedItemClickListener(MsgBoxFeedActivity$FeedListAdapter adapter, MsgBoxFeedActivity activity, int position)
	{
		this.adapter = adapter;
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.onFeedClick(this.position, v);
	}
}
