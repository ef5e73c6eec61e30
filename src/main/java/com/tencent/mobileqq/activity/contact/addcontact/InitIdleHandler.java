package com.tencent.mobileqq.activity.contact.addcontact;

import android.os.MessageQueue;

/** ClassificationSearchActivity: once the screen is idle after it is made, its tips and history show. */
public class InitIdleHandler implements MessageQueue.IdleHandler
{
	final ClassificationSearchActivity activity;

	public InitIdleHandler(ClassificationSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean queueIdle()
	{
		if (!this.activity.isFinishing()) {
			ClassificationSearchActivity.refreshTips(this.activity);
		}
		return false;
	}
}
