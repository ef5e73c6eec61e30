package com.tencent.mobileqq.activity.contact.addcontact;

import android.os.MessageQueue;

/** ClassificationSearchActivity, back in front: once idle, the results shown before show again. */
public class ResumeIdleHandler implements MessageQueue.IdleHandler
{
	final ClassificationSearchActivity activity;

	public ResumeIdleHandler(ClassificationSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean queueIdle()
	{
		if (!this.activity.isFinishing()) {
			((ClassificationSearchFragment)this.activity.fragment).reload();
		}
		return false;
	}
}
