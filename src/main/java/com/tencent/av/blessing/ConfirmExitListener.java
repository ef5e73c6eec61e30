package com.tencent.av.blessing;

import android.content.DialogInterface;

/** Leave on the blessing screen's exit dialog: recording stops and the screen closes. */
public class ConfirmExitListener implements DialogInterface.OnClickListener {
	final StarSendBlessingsActivity activity;
	public ConfirmExitListener(StarSendBlessingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.stopAndFinish();
	}
}
