/*
 * Runnable that flushes a report while holding the report's lock, so the flush cannot interleave
 * with other code synchronising on the same lock; it does not reset the report.
 */
package unnamed;

import com.tencent.av.report.VideoConnRateReport;

public class VideoConnRateReportTask implements Runnable {
    final VideoConnRateReport report;

    public VideoConnRateReportTask(VideoConnRateReport paramVideoConnRateReport)
    {
        this.report = paramVideoConnRateReport;
    }

    @Override
    public void run() {
        synchronized (report.lock) {
            VideoConnRateReport.flush(report);
        }
    }
}
