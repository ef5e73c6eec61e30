package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.view.View;

/**
 * "Download" on an offline file: fetches it (after asking on the mobile network for a large file).
 * (unnamed.DownloadClickListener of parts 006 and 026 are other screens' buttons.)
 */
public class DownloadClickListener implements View.OnClickListener {
	private final OfflineSimpleFileView view;

	public DownloadClickListener(OfflineSimpleFileView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		this.view.confirmAndResume(false);
	}
}
