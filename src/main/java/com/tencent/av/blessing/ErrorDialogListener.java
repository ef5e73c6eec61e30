package com.tencent.av.blessing;

import android.content.DialogInterface;

/** The blessing screen's error dialog has one button: the screen closes. */
public class ErrorDialogListener implements DialogInterface.OnClickListener {
	final StarSendBlessingsActivity activity;
	public ErrorDialogListener(StarSendBlessingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
