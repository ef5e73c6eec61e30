/*
 * Runnable that flushes a report while holding the report's lock and then resets it after the lock
 * is released, so the reset is not covered by that lock.
 */
package unnamed;

import com.tencent.av.report.VideoConnRateReport;

public class VideoConnRateReportStopTask implements Runnable {
    final VideoConnRateReport report;

    public VideoConnRateReportStopTask(VideoConnRateReport paramVideoConnRateReport)
    {
        this.report = paramVideoConnRateReport;
    }

    @Override
    public void run() {
        synchronized (report.lock) {
            VideoConnRateReport.flush(report);
        }
        VideoConnRateReport.reset(report);
    }
}
