package com.tencent.mobileqq.activity;

import android.content.DialogInterface;

/** OK in ContactActivity's exit dialog: closes the screen. */
public class ExitConfirmListener implements DialogInterface.OnClickListener
{
	final ContactActivity activity;

	public ExitConfirmListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.activity.finish();
	}
}
