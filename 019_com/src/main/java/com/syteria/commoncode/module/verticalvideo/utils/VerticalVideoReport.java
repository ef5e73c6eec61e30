/*
 * Collects playback context for a vertical video and sends event reports, using one lazily created
 * singleton whose fields are only changed on a single handler thread. Each public setter or report
 * call wraps its arguments in a Message, and VerticalVideoReportHandler dispatches it to the
 * matching private do* method, which updates the shared fields or builds a report.
 * doWeishiDCReport joins fixed device fields, the latest start info, play way and progress with
 * the per-video dc_report entries, and passes the map to ReportBusiness. Because the fields are
 * read when a report message is handled, setVideoStartInfo and setVideoProgress must be posted
 * before weishiDCReport for that report to carry them. onDestroy drops all queued work and clears
 * the singleton, so the next getInstance builds fresh state.
 */
package com.syteria.commoncode.module.verticalvideo.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.syteria.common.account.LoginData;
import com.syteria.commoncode.module.verticalvideo.weishi.ReportBusiness;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.proxy.feedcomponent.model.WeishiInfo;
import com.tencent.component.network.module.common.NetworkState;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import com.syteria.component.util.QZLog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 竖屏视频上报类，主要针对微视监播<br>
 * 用法：<br>
 * 1、在打开竖屏视频时，把vid和feedid传过来<br>
 * 2、在退出竖屏视频时，把播放结果的数据传过来，方便上报数据<br>
 *
 */
public class VerticalVideoReport {
    private static final String TAG = "VerticalVideoReport";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile VerticalVideoReport sInstance;
    private static final int MSG_WEISHI_DC_REPORT_START = 0;
    private static final int MSG_WEISHI_DC_REPORT_PROGRESS = 1;
    private static final int MSG_WEISHI_DC_REPORT = 2;
    private static final int MSG_WEISHI_DC_REPORT_DESTROY = 3;
    private static final int MSG_WEISHI_DC_REPORT_PLAY_WAY = 4;
    private static final int MSG_WEISHI_FEED_PLAY = 5;

    /**
     * Set to null by doOnDestroy; every public method copies it to a local first and skips posting
     * when it is null.
     */
    VerticalVideoReportHandler mReportHandler;

    VideoRecommendInfo mVideoRecommendInfo;

    private ReportBusiness mReportBusiness;
    /**
     * Per-video key/value pairs copied from the start info; merged last into every event, so its
     * keys override the common ones.
     */
    Map<String, String> mDcReport;

    String mDcid = "";
    private String mReportTime = "";
    private String mGuid = "";
    private String mActionType = "";
    private String mSubActionType = "";
    private String mReserves = "";
    private String mClientIp = "";
    private String mUin = "";
    private String mPersonId = "";
    private String mOs = "";
    private String mQua = "";
    private String mNetworkType = "";
    private String mMobileType = "";
    private String mGatewayIp = "";
    private String mVideoTotalTime = "";
    private String mVideoPlayTime = "";
    private String mVideoSource = "";
    private String mVideoPlayWay = "";
    /**
     * Never changed by this class, so every event reports the same play source.
     */
    private String mVideoPlaySource = "2"; //固定打2,微视Feed大图播放
    private String mAuthorUin = "";
    private String mFeedId = "";
    private String mVid = "";
    private String mShieldId = "";

    /**
     * Fraction of the video played, multiplied by mTotalDurationMills to get the reported play
     * time.
     */
    float mProgress;
    long mTotalDurationMills;

    private static final String BUSINESS_ID_IMEI = "52b7f2";

    //QQ公共字段
    public static final String KEY_REPORT_TIME = "reporttime";//上报时间
    public static final String KEY_GUID = "guid";
    public static final String KEY_ACTION_TYPE = "actiontype";//点击类型
    public static final String KEY_SUB_ACTION_TYPE = "subactiontype";
    public static final String KEY_RESERVES = "reserves";//点击对象：数值
    public static final String KEY_CLIENT_IP = "clientip";
    public static final String KEY_UIN = "uin";//用户QQ号
    public static final String KEY_PERSONID = "personid";
    public static final String KEY_OS = "os";//操作系统
    public static final String KEY_QUA = "qua";
    public static final String KEY_NETWORK_TYPE = "network_type";//网络类型：1-WIFI  2-2G 3-3G 4-4G 5-5G 6-Unknow
    public static final String KEY_MOBILE_TYPE = "mobile_type";
    public static final String KEY_GATEWAY_IP = "gateway_ip";//网关IP
    //竖屏视频业务字段
    public static final String KEY_VIDEO_TOTAL_TIME = "video_total_time";//视频总时长
    public static final String KEY_VIDEO_PLAY_TIME = "video_play_time";//视频实际播放时长
    public static final String KEY_VIDEO_SOURCE = "video_source";//视频来源
    public static final String KEY_VIDEO_PLAY_WAY = "video_play_way";//0:为单机播放，1:为连播，2:为合播， 4:画中画模式
    public static final String KEY_VIDEO_PLAY_SOURCE = "video_play_source";//视频播放来源 0广播视频卡片,1附近页视频卡片,2微视Feed大图,3微视动态封面,4空间动态大图态
    //空间Feed字段
    public static final String KEY_AUTHOR_UIN = "author_uin";//作者QQ号
    public static final String KEY_FEED_ID = "feedid";//视频所在Feed的id
    public static final String KEY_VIDEO_ID = "vid";//视频ID
    public static final String KEY_SHIELD_ID = "shieldid";//屏蔽ID

    /**
     * The null check always passes here; the handler runs on the looper returned for
     * "Report_HandlerThread", so all do* methods share that thread.
     */
    private VerticalVideoReport() {
        if (null == mReportHandler) {
            mReportHandler = new VerticalVideoReportHandler(QzoneHandlerThreadFactory.getHandlerThreadLooper("Report_HandlerThread"));
        }

        // Device and account fields are taken once per instance, so network type reflects the
        // moment this instance was built.
        initPermenantValue();
    }

    public static VerticalVideoReport getInstance() {
        if (sInstance == null) {
            synchronized (VerticalVideoReport.class) {
                if (sInstance == null) {
                    sInstance = new VerticalVideoReport();
                }
            }
        }
        return sInstance;
    }

    /**
     * 退出竖屏视频，在该接口统一处理一些退出反馈
     */
    public void onDestroy()
    {
        // A local copy keeps the null check and the post on the same handler object.
        VerticalVideoReportHandler handler = mReportHandler;
        if (null != handler)
        {
            Message msg = Message.obtain(handler);
            msg.what =MSG_WEISHI_DC_REPORT_DESTROY;
            msg.sendToTarget();
        }
    }

    /**
     * Runs on the handler thread: removing callbacks and messages drops any report still queued
     * behind the destroy message, and after this the public methods post nothing. Clearing
     * sInstance makes the next getInstance build a new handler and new fixed fields.
     */
    public void doOnDestroy()
    {
        if (null != mReportHandler)
        {
            mReportHandler.removeCallbacksAndMessages(null);
            mReportHandler = null;
        }

        sInstance = null;
    }

    /**
     * 初始化固定不变字段
     */
    private void initPermenantValue() {
        // The guid is a random UUID with the IMEI appended when one is returned; a
        // SecurityException leaves imei empty, so the guid is then the UUID alone.
        String uuid = UUID.randomUUID().toString();
        String imei = "";
        try {
            imei = QzoneVerticalVideoInterface.getIMEI(BUSINESS_ID_IMEI);
        } catch (SecurityException e) {
        }

        mGuid = uuid + (TextUtils.isEmpty(imei) ? "" : imei);
        mUin = String.valueOf(LoginData.getInstance().getUin());
        mOs = "Android" + Build.VERSION.RELEASE;
        mQua = QzoneVerticalVideoInterface.getQUA();
        mNetworkType = getNetworkType();
        mMobileType = Build.BRAND + "_" + Build.DEVICE + "_" + Build.DISPLAY + "_" + Build.HARDWARE + "_" + Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.PRODUCT;
    }

    /**
     * Maps the NetworkState code to the report's network_type code; for example an input of 2
     * gives "3", and any code other than 1, 2, 3 or 6 gives "6".
     */
    private String getNetworkType() {
        int nType = NetworkState.g().getNetworkType();
        String result;
        switch(nType) {
            case 1: result = "1"; break;
            case 2: result = "3"; break;
            case 3: result = "2"; break;
            case 6: result = "4"; break;
            default: result = "6"; break;
        }
        return result;
    }

    /**
     * 设置VideoPlayWay
     */
    public void setVideoPlayWay(String playWay)
    {
        VerticalVideoReportHandler handler = mReportHandler;
        if (null != handler)
        {
            Message msg = Message.obtain(handler);
            msg.what =MSG_WEISHI_DC_REPORT_PLAY_WAY;
            msg.obj = playWay;
            msg.sendToTarget();
        }
    }

    /**
     * Kept until changed, so the same play way is sent in every later event.
     */
    private void doSetVideoPlayWay(String playWay)
    {
        mVideoPlayWay = playWay;
    }

    /**
     * 设置视频相关信息，例如：A、竖屏视频上报需要feedid和vid   B、Feed广播视频在五个模块的微视监播打点上报总视频时长、实际播放时长、视频来源等信息
     */
    public void setVideoStartInfo(VideoRecommendInfo videoRecommendInfo) {
        QZLog.i(TAG, 1, "setVideoStartInfo");
        VerticalVideoReportHandler handler = mReportHandler;
        if (null != handler) {
            Message msg = Message.obtain(handler);
            msg.what =MSG_WEISHI_DC_REPORT_START;
            msg.obj = videoRecommendInfo;
            msg.sendToTarget();
        }
    }

    /**
     * Reads the video id and feed id from the given info. If the info has no WeishiInfo, mFeedId
     * and mDcReport keep the values from the previous video. If it has no dc_report map, mDcReport
     * also keeps the previous map.
     */
    private void doSetVideoStartInfo(VideoRecommendInfo videoRecommendInfo) {
        mVideoRecommendInfo = videoRecommendInfo;
        WeishiInfo weishiInfo = QzoneVerticalVideoInterface.getWeishiInfo(videoRecommendInfo);
        mVid = QzoneVerticalVideoInterface.getVideoId(videoRecommendInfo);
        if (weishiInfo != null) {
            // A missing weishi_feedId becomes "" rather than null.
            mFeedId = (weishiInfo.weishi_feedId != null) ? weishiInfo.weishi_feedId : "";

            Map<String, String> reports = weishiInfo.dc_report;
            if (reports != null) {
                // A new map replaces the old one, so entries from the previous video are not
                // carried over.
                mDcReport = new HashMap<>();
                for (Map.Entry<String, String> report : reports.entrySet()) {
                    if (report != null) {
                        String key = report.getKey();
                        String value = report.getValue();
                        // Null keys or values are skipped, so the map only holds non-null strings.
                        if (key != null && value != null) {
                            mDcReport.put(key, value);
                        }

                        //dc_report的feedid
                        if (TextUtils.equals(key, KEY_FEED_ID) && !TextUtils.isEmpty(value)) {
                            mFeedId = value;
                        }
                    }
                }
            }
        }
    }

    /**
     * Carries both progress values in one Message obj so they are applied together.
     */
    private static class VideoDurationInfo
    {
        float progress;
        long totalDuraiton;

        public VideoDurationInfo(float progress,long totalDuration)
        {
            this.progress = progress;
            totalDuraiton = totalDuration;
        }
    }

    /**
     * 设置视频播放进度以及视频总时长
     * @param videoPlayTime 播放进度
     * @param videoTotalTime 视频总时长
     */
    public void setVideoProgress(float videoPlayTime, long videoTotalTime) {
        VerticalVideoReportHandler handler = mReportHandler;
        if (null != handler) {
            Message msg = Message.obtain(handler);
            msg.what =MSG_WEISHI_DC_REPORT_PROGRESS;
            msg.obj = new VideoDurationInfo(videoPlayTime,videoTotalTime);
            msg.sendToTarget();
        }
    }

    /**
     * A null info leaves the previous progress and duration in place.
     */
    private void doSetVideoProgress(VideoDurationInfo info)
    {
        if (null != info)
        {
            mProgress = info.progress;
            mTotalDurationMills = info.totalDuraiton;
        }
    }

    /**
     * 微视Feed播放上报接口
     */
    public void weishiFeedPlayReport()
    {
        VerticalVideoReportHandler handler = mReportHandler;
        if (null != handler)
        {
            Message msg = Message.obtain(handler);
            msg.what =MSG_WEISHI_FEED_PLAY;
            msg.sendToTarget();
        }
    }

    /**
     * Shares the lazily created ReportBusiness with doWeishiDCReport and sends the feed id current
     * when this message is handled.
     */
    private void doWeishiFeedPlayReport()
    {
        if (null == mReportBusiness) {
            mReportBusiness = new ReportBusiness();
        }

        mReportBusiness.weishiFeedPlayReport(mFeedId);
    }

    /**
     * 微视打点上报接口
     * @param actionType 点击类型
     * @param subActionType 子点击类型
     * @param reserves 如果是播放上报，那么这里就是0，播放进度
     */
    public void weishiDCReport(String actionType, String subActionType, String reserves) {
        QZLog.i(TAG, 1, "weishiDCReport");
        VerticalVideoReportHandler handler = mReportHandler;
        if (null != handler) {
            Message msg = Message.obtain(handler);
            msg.what = MSG_WEISHI_DC_REPORT;
            // The dcid is always empty for events posted through this method.
            msg.obj = new CommonData(actionType, subActionType, reserves, "");
            msg.sendToTarget();
        }
    }

    private static class CommonData {
        String actionType;
        String subActionType;
        String reserves;
        String dcid;

        public CommonData(String actionType, String subActionType, String reserves, String dcid) {
            this.actionType = actionType;
            this.subActionType = subActionType;
            this.reserves = reserves;
            this.dcid = dcid;
        }
    }

    /**
     * Copies the event fields into members, because generatorReportEvent reads members rather than
     * arguments. Play time is duration times progress as a float string. For example, 10000 ms at
     * 0.5 gives "5000.0", and the total gives "10000".
     */
    private void doWeishiDCReport(CommonData commonData) {
        mActionType = commonData.actionType;
        mSubActionType = commonData.subActionType;
        mReserves = commonData.reserves;
        mDcid = commonData.dcid;
        mVideoPlayTime = String.valueOf(mTotalDurationMills * mProgress);
        mVideoTotalTime = String.valueOf(mTotalDurationMills);

        Map<String, String> eventReport = new HashMap<>();
        // Common fields go in first and dc_report entries after, so a dc_report key equal to a
        // common key replaces the common value.
        eventReport.putAll(generatorReportEvent());
        if (null != mDcReport)
        {
            eventReport.putAll(mDcReport);
        }

        printReportEvent(eventReport);

        if (null == mReportBusiness) {
            mReportBusiness = new ReportBusiness();
        }

        mReportBusiness.weishiDCReport(eventReport, mDcid);
    }

    /**
     * Builds the common fields from current members, passing each through nullFilter so no value
     * is null. Report time is in whole seconds: 12345678 ms gives "12345".
     */
    private HashMap<String, String> generatorReportEvent() {
        HashMap<String, String> eventReport = new HashMap<>();
        eventReport.put(KEY_REPORT_TIME, String.valueOf(System.currentTimeMillis() / 1000));
        eventReport.put(KEY_GUID, nullFilter(mGuid));
        eventReport.put(KEY_ACTION_TYPE, nullFilter(mActionType));
        eventReport.put(KEY_SUB_ACTION_TYPE, nullFilter(mSubActionType));
        eventReport.put(KEY_RESERVES, nullFilter(mReserves));
        eventReport.put(KEY_UIN, nullFilter(mUin));
        eventReport.put(KEY_OS, nullFilter(mOs));
        eventReport.put(KEY_QUA, nullFilter(mQua));
        eventReport.put(KEY_NETWORK_TYPE, nullFilter(mNetworkType));
        eventReport.put(KEY_MOBILE_TYPE, nullFilter(mMobileType));
        eventReport.put(KEY_GATEWAY_IP, nullFilter(mGatewayIp));
        eventReport.put(KEY_VIDEO_TOTAL_TIME, nullFilter(mVideoTotalTime));
        eventReport.put(KEY_VIDEO_PLAY_TIME, nullFilter(mVideoPlayTime));
        eventReport.put(KEY_VIDEO_SOURCE, nullFilter(mVideoSource));
        eventReport.put(KEY_VIDEO_PLAY_WAY, nullFilter(mVideoPlayWay));
        eventReport.put(KEY_VIDEO_PLAY_SOURCE, nullFilter(mVideoPlaySource));
        eventReport.put(KEY_VIDEO_ID, nullFilter(mVid));
        return eventReport;
    }

    private String nullFilter(String str) {
        return (str == null) ? "" : str;
    }

    /**
     * The string is only built when QZLog.isColorLevel() is true; each pair is followed by a
     * comma, including the last.
     */
    private void printReportEvent(Map<String, String> eventReport) {
        if (QZLog.isColorLevel()) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : eventReport.entrySet()) {
                sb.append("Key = " + entry.getKey() + ", Value = " + entry.getValue() + ",");
            }
            QZLog.i(TAG, 2, sb.toString());
        }
    }

    /**
     * Non-static inner class, so its cases call the enclosing instance's do* methods directly;
     * messages from one posting thread are handled in the order they were sent.
     */
    class VerticalVideoReportHandler extends Handler
    {
        public VerticalVideoReportHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != msg) {
                switch (msg.what)
                {
                    case MSG_WEISHI_DC_REPORT_START:
                        // instanceof is false for null or a wrong type, so such a start message is
                        // dropped without changing state.
                        if (msg.obj instanceof VideoRecommendInfo)
                        {
                            VideoRecommendInfo entity = (VideoRecommendInfo) msg.obj;
                            if (null != entity)
                            {
                                doSetVideoStartInfo(entity);
                            }
                        }
                        break;
                    case MSG_WEISHI_DC_REPORT_PROGRESS:
                        if (msg.obj instanceof VideoDurationInfo)
                        {
                            VideoDurationInfo progressInfo = (VideoDurationInfo) msg.obj;
                            doSetVideoProgress(progressInfo);
                        }
                        break;
                    case MSG_WEISHI_DC_REPORT:
                        if (msg.obj instanceof CommonData) {
                            CommonData entity = (CommonData) msg.obj;
                            if (null != entity)
                            {
                                doWeishiDCReport(entity);
                            }
                        }
                        break;
                    case MSG_WEISHI_DC_REPORT_DESTROY:
                        // Runs in queue order, so reports posted before onDestroy are still sent
                        // before the queue is cleared.
                        doOnDestroy();
                        break;
                    case MSG_WEISHI_DC_REPORT_PLAY_WAY:
                        // A null play way fails instanceof and leaves the previous value.
                        if (msg.obj instanceof String)
                        {
                            String playWay = (String) msg.obj;
                            doSetVideoPlayWay(playWay);
                        }
                        break;
                    case MSG_WEISHI_FEED_PLAY:
                        doWeishiFeedPlayReport();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
