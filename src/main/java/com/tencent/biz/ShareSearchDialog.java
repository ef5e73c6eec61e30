package com.tencent.biz;

import android.content.Context;

import com.tencent.mobileqq.activity.contact.SearchResultDialog;
import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The share screen's contact search, on the build's contact search: the contact picked gets the
 * share's preview, as a contact tapped in the lists does, unless a preview already shows.
 */
public class ShareSearchDialog extends SearchResultDialog {
	final ShareActivity activity;

	public ShareSearchDialog(ShareActivity activity) {
		super(activity, activity.app, 0);
		this.activity = activity;
	}

	@Override
	protected void onResultSelected(Context context, QQAppInterface app, String uin, int uinType, String name) {
		if (activity.previewDialog == null || !activity.previewDialog.isShowing()) {
			activity.showDetails = false;
			activity.previewDialog = activity.createPreviewDialog(uin, uinType, name);
		}
	}
}
