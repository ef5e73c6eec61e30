package com.syteria.activities;

import android.content.DialogInterface;

/** Cancel of the embedded page's "could not open in the browser" dialog: the page stays. */
public class CancelDialogListener implements DialogInterface.OnClickListener
{
	final QZoneEmbeddedWebActivity activity;

	public CancelDialogListener(QZoneEmbeddedWebActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
