package com.tencent.mobileqq.activity;

import com.tencent.qphone.base.util.BaseApplication;

import java.util.TimerTask;

/** Every three minutes while ContactActivity is open: asks which friends are online. */
public class RefreshTimerTask extends TimerTask
{
	final ContactActivity activity;

	public RefreshTimerTask(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (this.activity.app.isLogin() && BaseApplication.isNetSupport())
			this.activity.friendListHandler.requestOnlineFriends(this.activity.app.getCurrentAccountUin());
	}
}
