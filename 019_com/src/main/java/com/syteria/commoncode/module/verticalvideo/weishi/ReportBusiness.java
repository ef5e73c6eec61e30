/*
 * Sends two kinds of Weishi reports, a data-collection map and a feed-play notice, as
 * fire-and-forget tasks on the shared QZoneBusinessLooper. The tasks carry no handler, and the
 * response callback only logs the request type, result code and message.
 */
package com.syteria.commoncode.module.verticalvideo.weishi;

import JCE.NS_KING_SOCIALIZE_META.stWSMetaReportItem;

import NS_KING_INTERFACE.stReportFeedPlayReq;
import NS_KING_INTERFACE.stWSDcReportReq;

import android.text.TextUtils;

import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.task.QZoneTask;

import com.syteria.component.util.QZLog;

import java.util.ArrayList;
import java.util.Map;

/**
 * Feed上报业务模块。
 * weishiDCReport: feed上数据上报
 */
public class ReportBusiness implements IQZoneServiceListener {

    private static final String TAG = ReportBusiness.class.getSimpleName();

    public static final int REQUEST_DC_REPORT = 1;

    public static final int REQUEST_FEED_PLAY_REPORT = 2;

    /**
     * A null map is logged and dropped. Otherwise the whole map becomes a single
     * stWSMetaReportItem in a one-element list, sent as WSDcReport.
     */
    public void weishiDCReport(Map<String, String> info, String event) {
        if (info == null) {
            QZLog.i("weishiDCReport", "map info is null!");
            return;
        }
        stWSDcReportReq wsDcReportReq = new stWSDcReportReq();
        stWSMetaReportItem arg = new stWSMetaReportItem(info);
        wsDcReportReq.data = new ArrayList<stWSMetaReportItem>();
        wsDcReportReq.data.add(arg);
        WeishiRequest request = new WeishiRequest(wsDcReportReq, "WSDcReport");
        // No handler is given, so results reach only onTaskResponse on this object.
        QZoneTask task = new QZoneTask(request, null, ReportBusiness.this, REQUEST_DC_REPORT);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /**
     * A null or empty feed id is logged and nothing is sent.
     */
    public void weishiFeedPlayReport(String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            QZLog.i("weishiFeedPlayReport", "feed_id is empty!");
            return;
        }
        stReportFeedPlayReq req = new stReportFeedPlayReq();
        req.feed_id = feedId;
        WeishiRequest request = new WeishiRequest(req, "ReportFeedPlay");
        QZoneTask task = new QZoneTask(request, null, ReportBusiness.this, REQUEST_FEED_PLAY_REPORT);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    @Override
    public void onTaskResponse(QZoneTask qZoneTask) {
        // A null task is logged as an error and ignored before any of its fields are read.
        if (qZoneTask == null) {
            QZLog.e(TAG, 1, "QZoneTask is null!");
            return;
        }
        QZLog.i(TAG, 1, "onTaskResponse type:" + qZoneTask.mType + " ret:" + qZoneTask.mResultCode + " msg:" + qZoneTask.msg);
        // Both report types are accepted with no further action, so the outcome of a report shows
        // only in the log line above.
        switch (qZoneTask.mType) {
            case REQUEST_DC_REPORT:
                break;

            case REQUEST_FEED_PLAY_REPORT:
                break;

            default:
                break;
        }
    }
}
