package com.welveno.activities;

import android.content.DialogInterface;

/** The "send" button of LiteImageActivity's large-pictures question: sends the picked pictures. */
public class ImageConfirmDialogListener implements DialogInterface.OnClickListener
{
	final LiteImageActivity activity;

	public ImageConfirmDialogListener(LiteImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		LiteImageActivity.access$400(activity);
	}
}
