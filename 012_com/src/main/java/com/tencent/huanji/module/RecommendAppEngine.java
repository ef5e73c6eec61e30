/*
 * Requests a page of recommended apps and posts the result to the main thread as
 * RecommendSuccessTask or RecommendFailTask.
 */
package com.tencent.huanji.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.protocol.jce.AppRecomCardRequest;
import com.tencent.huanji.protocol.jce.AppRecomCardResponse;
import com.tencent.huanji.protocol.jce.InstalledAppItem;

import java.util.ArrayList;

import unnamed.RecommendFailTask;
import unnamed.RecommendSuccessTask;

public class RecommendAppEngine extends BaseEngine {

    public RecommendAppEngine() {
    }

    public int requestRecommendApps(byte[] pageContext, InstalledAppItem appItem, ArrayList downloadedAppList, ArrayList downloadingAppList) {
        AppRecomCardRequest req = new AppRecomCardRequest();
        req.curApp = new InstalledAppItem();
        // A null downloaded list is sent as an empty one.
        if (downloadedAppList != null) {
            req.downloadedAppList = downloadedAppList;
        } else {
            req.downloadedAppList = new ArrayList();
        }
        req.downloadingAppList = new ArrayList();
        // Each page asks for 10 items; pageContext is passed through unchanged from the caller.
        req.pageSize = 10;
        req.pageContext = pageContext;
        return sendRequest(req);
    }

    @Override
    protected void onRequestSuccess(int retSeq, JceStruct request, JceStruct response) {
        // A null response sends nothing; any other response is cast, so a type other than
        // AppRecomCardResponse throws ClassCastException here.
        if (response != null) {
            AppRecomCardResponse apprecomcard = (AppRecomCardResponse) response;
            notifyCaller(new RecommendSuccessTask(this, retSeq, apprecomcard));
        }
    }

    @Override
    protected void onRequestFailedDetail(int retSeq, int errorCode, JceStruct request, JceStruct response) {

        // Each failure is forwarded with only its sequence and error code.
        notifyCaller(new RecommendFailTask(this, retSeq, errorCode));
    }
}
