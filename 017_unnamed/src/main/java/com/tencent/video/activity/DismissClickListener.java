/*
 * Any button of a VideoChatActivity dialog, whatever the value of which, just dismisses the dialog
 * that was clicked.
 */
package com.tencent.video.activity;

import android.content.DialogInterface;

import com.tencent.video.activity.VideoChatActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
	public DismissClickListener(VideoChatActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Only closes the dialog; no call state changes.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
	final VideoChatActivity activity;
}
