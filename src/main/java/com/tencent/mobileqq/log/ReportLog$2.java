package com.tencent.mobileqq.log;

import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.utils.httputils.HttpMsg;
import com.tencent.mobileqq.utils.httputils.IHttpCommunicatorListener;

/**
 * Hears how the log upload ended: when the server took it, the progress dialog says so and closes
 * a moment later; on failure the upload is over and the dialog closes.
 */
final class ReportLog$2
		implements IHttpCommunicatorListener {
	private int status = FileMsg.STATUS_SEND_START;

	@Override
	public int getFileStatus() {
		return status;
	}

	@Override
	public void onResponse(HttpMsg request, HttpMsg response) {
		status = FileMsg.STATUS_SEND_FINISHED;
		ReportLog.isUploading = false;
		ReportLog.handler.sendEmptyMessage(ReportLog.MSG_SEND_FIN);
	}

	@Override
	public void onError(HttpMsg msg) {
		status = FileMsg.STATUS_SEND_ERROR;
		ReportLog.isUploading = false;
		ReportLog.handler.sendEmptyMessage(ReportLog.MSG_CLOSE);
	}
}
