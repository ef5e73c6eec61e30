package com.tencent.av.activity;

import android.content.DialogInterface;

/** The menu sheet is gone: the screen forgets it and puts the small view back. */
public class MenuDismissListener implements DialogInterface.OnDismissListener {
	final VideoChatActivity activity;

	public MenuDismissListener(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.dismissMenuSheet();
	}
}
