package com.tencent.mobileqq.activity;

/** A message came in: SpaceGateActivity's back button shows the new unread count. */
class MessageRefreshRunnable implements Runnable
{
	final SpaceGateActivity activity;

	MessageRefreshRunnable(SpaceGateActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		this.activity.refreshLeftViewText();
	}
}
