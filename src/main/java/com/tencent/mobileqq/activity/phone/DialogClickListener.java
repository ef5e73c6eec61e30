package com.tencent.mobileqq.activity.phone;

import android.content.DialogInterface;

/** The button of a phone page's notice dialog: it closes. */
public class DialogClickListener implements DialogInterface.OnClickListener
{
	private final BaseActivityView view;

	public DialogClickListener(BaseActivityView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
