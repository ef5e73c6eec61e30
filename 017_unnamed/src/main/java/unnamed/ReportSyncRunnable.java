/*
 * Runs DataReport.reportSync for one ReportInfo on the calling thread, first giving the thread a
 * Looper if it has none.
 */
package unnamed;

import android.os.Looper;

import com.tencent.zebra.util.report.DataReport;
import com.tencent.zebra.util.report.ReportInfo;

public class ReportSyncRunnable implements Runnable {
	
	final DataReport report;
	final ReportInfo info;
	
	public ReportSyncRunnable(DataReport report, ReportInfo info) {
		this.report = report;
		this.info = info;
	}

	@Override
	public void run() {
		// Looper.prepare throws if the thread already has a Looper, hence the check.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		report.reportSync(info);
	}
}
