/*
 * Forwards download-SDK user-action reports to the app's StatisticCollector, tagged with the
 * account from the manager's app interface.
 */
package unnamed;

import com.tencent.download.DownloadReportListener;
import com.tencent.gamecenter.js.download.GCDownloadManager;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.open.adapter.CommonDataAdapter;

import java.util.HashMap;
import java.util.Map;

public class DownloadReportHandler implements DownloadReportListener {
    final GCDownloadManager manager;

    public DownloadReportHandler(GCDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReportUserAction(String eventCode, boolean noCount, long eventCountTime, long eventCount, Map eventParams, boolean isRealTimeReport) {
        try {
            // The cast needs the SDK to pass a HashMap. Any other Map, or any exception from the
            // lookups or the collection call, is caught and the report is dropped silently.
            HashMap params = (HashMap)eventParams;
            StatisticCollector stat = StatisticCollector.getInstance(CommonDataAdapter.getInstance().getContext());
            stat.collectEvent(manager.getAppInterface().getAccount(), eventCode, noCount, eventCountTime, eventCount, params, "", isRealTimeReport);
        } catch (Exception e) {

        }
    }
}
