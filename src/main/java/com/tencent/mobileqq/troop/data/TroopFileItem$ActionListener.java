package com.tencent.mobileqq.troop.data;

import android.app.Activity;
import android.view.View;

import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The action button (or icon) of a file row: stops a running transfer, resumes a stopped one,
 * fetches a file not yet here and opens one that is.
 */
public class TroopFileItem$ActionListener extends TroopFileItemOperation implements View.OnClickListener {
	public TroopFileItem$ActionListener(long troopUin, QQAppInterface app, Activity activity) {
		super(troopUin, app, activity);
	}

	@Override
	public void onClick(View view) {
		TroopFileInfo info = getFileInfo(view);
		if (info == null) {
			return;
		}
		switch (info.status) {
		case SCANNING:
		case UPLOADING:
			stopUpload(info.fileId);
			break;
		case UPLOAD_SUSPEND:
		case UPLOAD_INTERRUPT:
			resumeUpload(info.fileId);
			break;
		case DOWNLOADING:
			stopDownload(info.fileId);
			break;
		case DOWNLOAD_SUSPEND:
		case DOWNLOAD_INTERRUPT:
		case NOT_DOWNLOAD:
			onRemoteFileClick(info);
			break;
		case UPLOADED:
		case DOWNLOADED:
			onLocalFileClick(info);
			break;
		default:
			break;
		}
	}
}
