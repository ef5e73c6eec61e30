package com.welveno.activities;

import android.content.DialogInterface;

/** The cancel button of the question that a data line text's menu asks before a delete: it only closes. */
class DialogNegativeListener implements DialogInterface.OnClickListener
{
	final DataLineMessageClickListener owner;

	DialogNegativeListener(DataLineMessageClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
