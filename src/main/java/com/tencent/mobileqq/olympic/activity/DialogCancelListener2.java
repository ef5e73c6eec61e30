package com.tencent.mobileqq.olympic.activity;

import android.content.DialogInterface;

/** The button of the torch screen's "activity not open" notice: closes the notice and the screen. */
public class DialogCancelListener2 implements DialogInterface.OnClickListener
{
	final OlympicMainActivity activity;

	public DialogCancelListener2(OlympicMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.finish();
	}
}
