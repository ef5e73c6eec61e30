package com.tencent.mobileqq.activity;

import android.view.View;

/** ContactActivity's own avatar: asks which online state the account shows (online or invisible). */
public class ContactHeaderClickListener implements View.OnClickListener
{
	final ContactActivity activity;

	public ContactHeaderClickListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.buildStatusDialog().show();
	}
}
