package com.tencent.mobileqq.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** SpaceGateActivity's UI thread: a message draws the rows again (names that came in). */
class RecentUiHandler extends Handler
{
	final SpaceGateActivity activity;

	RecentUiHandler(SpaceGateActivity activity)
	{
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		RecentListAdapter2 adapter = SpaceGateActivity.access$000(this.activity);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
