package com.welveno.activities;

import android.content.DialogInterface;

/** The "send anyway" button of LiteFileActivity's large-file question: sends the picked files. */
public class SendDialogConfirmListener implements DialogInterface.OnClickListener
{
	final LiteFileActivity activity;

	public SendDialogConfirmListener(LiteFileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.returnSelection();
	}
}
