package com.tencent.biz;

import android.view.View;

/** The share screen's first recent row: previews a share to QZone (the preview with its details). */
public class HeaderClickListener implements View.OnClickListener {
	final ShareActivity activity;

	public HeaderClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.previewDialog == null || !activity.previewDialog.isShowing()) {
			activity.showDetails = true;
			activity.previewDialog = activity.createPreviewDialog("", 0, "");
		}
	}
}
