package com.tencent.mobileqq.transfile.filebrowser;

import android.content.DialogInterface;

/** The cancel button of the file browser's file details dialog: closes the dialog, the browser stays. */
public class DialogCancelListener implements DialogInterface.OnClickListener
{
	final FileBrowser activity;

	public DialogCancelListener(FileBrowser activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
