package com.tencent.mobileqq.log;

import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.utils.httputils.HttpMsg;
import com.tencent.mobileqq.utils.httputils.IHttpCommunicatorListener;

/**
 * Hears how the log upload ended: on failure the upload is over and the progress dialog closes.
 */
final class ReportLog$2
		implements IHttpCommunicatorListener {
	private int status = FileMsg.STATUS_SEND_START;

	@Override
	public int getFileStatus() {
		return status;
	}

	@Override
	public void onError(HttpMsg msg) {
		status = FileMsg.STATUS_SEND_ERROR;
		ReportLog.isUploading = false;
		ReportLog.handler.sendEmptyMessage(ReportLog.MSG_CLOSE);
	}
}
