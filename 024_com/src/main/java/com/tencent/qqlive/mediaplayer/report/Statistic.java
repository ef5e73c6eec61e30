/*
 * Turns player exception and connection events into flat string maps and passes each one, with
 * JniReport.statHost, to sendReport. A single instance is created lazily by either getInstance
 * overload, using double-checked locking on the volatile instance field. Whichever overload runs
 * first fixes the stored context, and any context passed later is ignored. The constructor also
 * builds the JniReport and a screen-size key. updateTimestamp fills a static seconds/microseconds
 * pair that all callers share.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.BizInfo;
import com.tencent.qqlive.mediaplayer.utils.DeviceInfo;
import com.tencent.qqlive.mediaplayer.utils.ThreadHelper;

import java.io.Serializable;
import java.util.HashMap;

public class Statistic implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Volatile, so the unlocked reads in getInstance see a fully built object once it has been
	 * published.
	 */
	private static volatile Statistic instance = null;
    private static Context appContext;
    public Handler handler = null;
    /**
     * Holds whole seconds in slot 0 and the sub-second part, in microseconds, in slot 1; only
     * updateTimestamp writes it.
     */
    private static long[] timeStamp = new long[2];
    private static long lastTimeMillis = 0;
    private JniReport jniReport = null;
    private String deviceKey;
    public int reportLevel = 2;

    private Statistic() {
    }

    private Statistic(Context context) {
        Statistic.appContext = context;
        jniReport = new JniReport();
        // The key is the screen width and height joined by an asterisk, for example 1080*1920. The
        // size comes from TencentVideo's application context, not from the context passed in.
        deviceKey = DeviceInfo.getScreenWidth(TencentVideo.getApplicationContext()) + "*" + DeviceInfo.getScreenHeight(TencentVideo.getApplicationContext());
    }

    public JniReport getJniReport() {
        return jniReport;
    }

    public void reportException(int excptionModule,int excptionCode,String excptionUrl,String excptionDescription,int isLast){
        // Builds a cmd 7 map. The URL and description go in exactly as given, even when null or
        // empty. biz_type and extraInfo are added only when non-empty, while confid and
        // player_confid are always added.
        HashMap<String, String> para = new HashMap<String, String>();
        para.put("cmd", Integer.toString(7));
        para.put("ExceptionModuleId", Integer.toString(excptionModule));
        para.put("ExcptionErrorno", Integer.toString(excptionCode));
        para.put("ExceptionRequestUrl", excptionUrl);
        para.put("ExceptionDescription", excptionDescription);
        para.put("ExceptionIsLast", Integer.toString(isLast));
        if (!(TextUtils.isEmpty(BizInfo.getBizType()))) {
            para.put("biz_type", BizInfo.getBizType());
        }

        para.put("confid",Integer.toString(TencentVideo.getConfid()));
        para.put("player_confid", String.valueOf(TencentVideo.getPlayerConfId()));

        if (!TextUtils.isEmpty(TencentVideo.getExtraInfo())) {
            para.put("extraInfo", TencentVideo.getExtraInfo());
        }
        sendReport(para, JniReport.statHost);
    }

    public static void updateTimestamp() {
        // Splits the current epoch milliseconds into two parts. For example, 5123 ms gives {5,
        // 123000}, because the remainder times 1000 turns milliseconds into microseconds.
        lastTimeMillis = System.currentTimeMillis();
        timeStamp[0] = lastTimeMillis / 1000;
        timeStamp[1] = lastTimeMillis % 1000 * 1000;
    }

    /**
     * Has the same shape as reportException but uses cmd 6. requestUrl is left out entirely when
     * reqUrl is null or empty.
     */
    public void reportConnection(int moduleId, int connectTime, int spTime, int retryTimes, String reqUrl) {
        HashMap<String, String> para = new HashMap<String, String>();
        para.put("cmd", Integer.toString(6));
        para.put("retryTimes", Integer.toString(retryTimes));
        para.put("moduleId", Integer.toString(moduleId));
        para.put("connectionDuration", Integer.toString(connectTime));
        para.put("readDataDuration", Integer.toString(spTime));
        if (!(TextUtils.isEmpty(reqUrl))) {
            para.put("requestUrl", reqUrl);
        }
        if (!(TextUtils.isEmpty(BizInfo.getBizType()))) {
            para.put("biz_type", BizInfo.getBizType());
        }

        para.put("confid",Integer.toString(TencentVideo.getConfid()));
        para.put("player_confid", String.valueOf(TencentVideo.getPlayerConfId()));

        if (!TextUtils.isEmpty(TencentVideo.getExtraInfo())) {
            para.put("extraInfo", TencentVideo.getExtraInfo());
        }
        sendReport(para, JniReport.statHost);
    }

    public void sendReport(final HashMap<String, String> params, String host) {
    }

    public static Statistic getInstance(Context context) {
        if (instance == null) {
            synchronized (Statistic.class) {
                if (instance == null) {
                    // Only the caller's application context is kept. A later call with a different
                    // context returns this same instance.
                    Statistic created = new Statistic(context.getApplicationContext());
                    // The handler is set before the instance is published, so other threads
                    // never see it unset.
                    created.handler = new Handler(ThreadHelper.getLooper());
                    instance = created;
                }
            }
        }
        return instance;
    }

    /**
     * Overload for callers that have no context. It takes the context from TencentVideo and
     * otherwise matches getInstance(Context).
     */
    public static Statistic getInstance() {
        if (instance == null) {
            synchronized (Statistic.class) {
                if (instance == null) {
                    Statistic created = new Statistic(TencentVideo.getApplicationContext());
                    created.handler = new Handler(ThreadHelper.getLooper());
                    instance = created;
                }
            }
        }
        return instance;
    }
}
