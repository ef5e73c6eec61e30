/*
 * Sends live-stream event reports to the server as an "update.ClientReport" request through the
 * "LiveReport" environment, with this object as the result listener. Both send methods first clean
 * the caller's list in place, dropping null maps and turning null values into empty strings, and
 * then build a CLIENT_REPORT_REQ. They differ in the request type and in where the list is placed.
 * Server replies are only logged.
 */
package com.syteria.commoncode.module.livevideo.report;

import NS_MOBILE_CLIENT_UPDATE.CLIENT_REPORT_REQ;
import NS_MOBILE_CLIENT_UPDATE.REPORT_INFO;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.proxy.livevideocomponent.adapter.ResponseWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.TaskWrapper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.proxy.livevideocomponent.manager.ILiveVideoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 直播过程中通过server接口打点
 *
 */
public class LiveReportService implements ILiveVideoManager.RequestCallbackListener {
    private static final String TAG = "LiveReportService";

    /**
     * Created lazily by getInstance; the second null check inside the class lock stops a caller
     * that waited on the lock from building a second instance.
     */
    private static LiveReportService sInstance = null;

    static public LiveReportService getInstance() {
        if (sInstance == null) {
            synchronized (LiveReportService.class) {
                if (sInstance == null) {
                    sInstance = new LiveReportService();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private LiveReportService() {
    }


    /**
     * 剔除为null的map，并将值为null的key置为空串
     */
    private void processMapList(ArrayList<Map<String, String>> mapList) {
        if (mapList != null) {
            // Null entries are removed through the iterator, because removing from the list inside
            // a for-each loop would throw ConcurrentModificationException; for example [m1, null,
            // m2] becomes [m1, m2] before each map is cleaned.
            for (Iterator<Map<String, String>> it = mapList.iterator(); it.hasNext(); ) {
                Map<String, String> ele = it.next();
                if (ele == null) {
                    it.remove();
                }
            }
            for (Map<String, String> stringStringMap : mapList) {
                processMap(stringStringMap);

            }
        }

    }

    /**
     * Replaces null values with "" in place and ignores a null map. put only overwrites keys
     * already in the key set being iterated, so no key is added while the loop runs.
     */
    private void processMap(Map<String, String> innerMap) {
        if (innerMap != null) {
            for (String s : innerMap.keySet()) {
                if (innerMap.get(s) == null) {
                    innerMap.put(s, "");
                }
            }
        }
    }

    /**
     * Puts the cleaned list straight into request.info with type 8 and an empty extra_info map;
     * the caller's list is changed by the cleaning.
     */
    public void reportLiveEvent(ArrayList<Map<String, String>> rparam) {
        processMapList(rparam);
        CLIENT_REPORT_REQ request = new CLIENT_REPORT_REQ();
        request.type = 8;
        request.info = rparam;
        request.extra_info = new HashMap<String, String>();
        // Passing this as the last argument means onSucceed or onFailed below receives the
        // outcome.
        LiveVideoEnvPolicy.g().getEnv("LiveReport").
                sendRequest("update.ClientReport", request, null,
                        null, null, this);
    }

    /**
     * Uses type 33, leaves info as an empty list and wraps the cleaned list in one REPORT_INFO
     * tagged 25 inside multi_info.
     */
    public void reportLiveEventDc02353(ArrayList<Map<String, String>> dc02353Map) {
        processMapList(dc02353Map);
        CLIENT_REPORT_REQ request = new CLIENT_REPORT_REQ();
        request.type = 33;
        request.info = new ArrayList<Map<String, String>>();
        request.extra_info = new HashMap<String, String>();
        REPORT_INFO report_info = new REPORT_INFO(25, dc02353Map);
        request.multi_info = new ArrayList<REPORT_INFO>();
        request.multi_info.add(report_info);
        LiveVideoEnvPolicy.g().getEnv("LiveReport").
                sendRequest("update.ClientReport", request, null,
                        null, null, this);
    }

    @Override
    public void onSucceed(TaskWrapper task, ResultWrapper result,
                          ResponseWrapper response, int requestType) {
        FLog.d(TAG, "reportLiveEvent on onTransferSuccess");
    }

    @Override
    public void onFailed(TaskWrapper task, ResultWrapper result,
                         ResponseWrapper response, int requestType) {
        // On failure, only the fail reason is logged; the report is not retried here.
        FLog.d(TAG, "reportLiveEvent on onTransferFailed resultCode=" + result.getFailReason());
    }
}
