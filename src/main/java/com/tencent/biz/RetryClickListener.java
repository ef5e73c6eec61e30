package com.tencent.biz;

import android.content.DialogInterface;

/** The result dialog's retry: type 1 shares to QZone again with the kept comment; others send to the chat again. */
public class RetryClickListener implements DialogInterface.OnClickListener {
	final ShareActivity activity;
	final int retryType;
	final String uin;
	final int uinType;
	final String name;

	public RetryClickListener(ShareActivity activity, int retryType, String uin, int uinType, String name) {
		this.activity = activity;
		this.retryType = retryType;
		this.uin = uin;
		this.uinType = uinType;
		this.name = name;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (retryType == 1) {
			activity.startShareToQZone(activity.comment);
		} else {
			activity.sendToChat(uin, uinType, name);
		}
	}
}
