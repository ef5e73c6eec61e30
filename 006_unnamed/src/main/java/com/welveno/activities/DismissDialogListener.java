/*
 * Dialog button listener that dismisses the dialog that reported the click, whatever button was
 * pressed.
 */
package com.welveno.activities;

import android.content.DialogInterface;

import com.welveno.activities.LiteActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener
{
	final LiteActivity activity;

	public DismissDialogListener(LiteActivity liteActivity) {
		super();
		this.activity = liteActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
