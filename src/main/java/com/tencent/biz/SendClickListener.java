package com.tencent.biz;

import android.content.DialogInterface;

import com.tencent.biz.widgets.SharePreviewDialog;

/**
 * The preview's send: a preview with details (the QZone row's) shares to QZone with the typed
 * comment; any other goes to the chosen contact's chat.
 */
public class SendClickListener implements DialogInterface.OnClickListener {
	final ShareActivity activity;
	final SharePreviewDialog previewDialog;
	final String uin;
	final int uinType;
	final String name;

	public SendClickListener(ShareActivity activity, SharePreviewDialog previewDialog, String uin, int uinType,
			String name) {
		this.activity = activity;
		this.previewDialog = previewDialog;
		this.uin = uin;
		this.uinType = uinType;
		this.name = name;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.comment = previewDialog.getComment();
		if (activity.showDetails) {
			activity.startShareToQZone(activity.comment);
		} else {
			activity.sendToChat(uin, uinType, name);
		}
	}
}
