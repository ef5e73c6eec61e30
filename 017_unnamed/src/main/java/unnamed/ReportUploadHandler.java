/*
 * Reacts to upload results for a DataReport. Message 1 clears the backup list and sends again
 * while reports remain. Message 2 restores the data and retries, stopping after more than 3
 * failures in a row. Other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.zebra.util.report.DataReport;

public class ReportUploadHandler extends Handler {
	
	final DataReport report;
	
	public ReportUploadHandler(DataReport report) {
		this.report = report;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == 1) {
			DataReport.log("Report handleMessage CODE_UPLOAD_SUCCESS");
			// The backup clear and the size check happen while holding the lock on mReportList.
			synchronized (report.mReportList) {
				report.mReportListBackUp = null;
				if ( report.mReportList == null || report.mReportList.size() == 0) {
					DataReport.log("Report handleMessage finish all");
					report.mCurRetryTimes.set(0);
				} else {
					DataReport.log("Report handleMessage not all");
					report.sendReport();
				}
			}
		} else if (msg.what == 2) {
			DataReport.log("Report handleMessage CODE_UPLOAD_FAIL");
			report.restoreUploadData();
			report.mCurRetryTimes.addAndGet(1);
			// The counter is raised before the check, so starting from 0 failures 1 to 3 resend,
			// and the fourth reaches 4, stops and resets the counter.
			if(report.mCurRetryTimes.get() > 3) {
				DataReport.log("Report handleMessage more than retry times, STOP");
				report.mCurRetryTimes.set(0);
			} else {
				DataReport.log("Report handleMessage less than retry times");
				report.sendReport();
			}
		}
	}
}
