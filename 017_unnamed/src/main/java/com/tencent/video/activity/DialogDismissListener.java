package com.tencent.video.activity;

import android.content.DialogInterface;

import com.tencent.video.activity.VideoChatActivity;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
	public DialogDismissListener(VideoChatActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Every dismissal of the dialog is reported to the activity, whatever closed it.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		VideoChatActivity.onDismissed(activity);
	}
	
	final VideoChatActivity activity;
}
