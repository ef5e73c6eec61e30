/*
 * Runnable that reports one feed through a shared AppFeedReport and then removes itself from that
 * report's pendingTasks. The caller sets feed before the task runs. The report is sent only when
 * the feed's compatId parses as a positive long.
 */
package unnamed;

import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.module.opensdk.AppFeedReport;
import com.syteria.util.StringUtil;

public class FeedReportTask implements Runnable {
    public int index;
    public BusinessFeedData feed;
    final AppFeedReport report;

    public FeedReportTask(AppFeedReport appFeedReport) {
        report = appFeedReport;
    }

    @Override
    public void run() {
        String compatIDForAppRecomm = feed.getIdInfo().compatId;
        // 0 means no usable id. Empty or non-numeric text such as "abc" leaves it at 0 and skips
        // the report, while "12345" yields 12345 and is reported.
        long longCompatIDForAppRecomm = 0;
        if (!StringUtil.isEmpty(compatIDForAppRecomm)) {
            try {
                longCompatIDForAppRecomm = Long.parseLong(compatIDForAppRecomm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!(feed == null || longCompatIDForAppRecomm <= 0)) {
            report.reportFeed(feed.getFeedCommInfo().appId, feed.getUser().uin, feed.getIdInfo().cellId, feed.getFeedCommInfo().feedKey, longCompatIDForAppRecomm);
        }
        // The task is removed whether or not a report was sent, so a finished task never stays in
        // pendingTasks.
        if (report.pendingTasks != null) {
            report.pendingTasks.remove(this);
        }
    }
}
