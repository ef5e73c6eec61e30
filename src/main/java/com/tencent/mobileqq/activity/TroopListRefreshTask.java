package com.tencent.mobileqq.activity;

import com.tencent.qphone.base.util.BaseApplication;

/** Asks the server for the account's troops for ContactActivity's troop list (the answer reloads it). */
public class TroopListRefreshTask implements Runnable
{
	final ContactActivity activity;

	public TroopListRefreshTask(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (this.activity.app.isLogin() && BaseApplication.isNetSupport())
			this.activity.friendListHandler.getTroopList();
	}
}
