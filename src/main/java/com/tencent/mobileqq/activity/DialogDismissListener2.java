package com.tencent.mobileqq.activity;

import android.content.DialogInterface;

/**
 * The OK button of RegisterActivity's message dialog: closes the dialog. (Not the classes of this
 * name in package unnamed, which belong to other screens.)
 */
public class DialogDismissListener2 implements DialogInterface.OnClickListener
{
	final RegisterActivity activity;

	public DialogDismissListener2(RegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
