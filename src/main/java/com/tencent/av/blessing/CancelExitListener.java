package com.tencent.av.blessing;

import android.content.DialogInterface;

/** Cancel on the blessing screen's exit dialog: recording goes on. */
public class CancelExitListener implements DialogInterface.OnClickListener {
	final StarSendBlessingsActivity activity;
	public CancelExitListener(StarSendBlessingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
