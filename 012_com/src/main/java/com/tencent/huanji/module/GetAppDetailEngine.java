/*
 * Sends a detail request for a list of report items and passes the result on as a success or
 * failure task through notifyCaller. A lock-guarded flag lets only one request run at a time.
 * requestAppDetail sets the flag. Either callback clears it, and so does a send that returns -1. A
 * new request can only start after one of these has happened.
 */
package com.tencent.huanji.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.protocol.CommonProtocolDecoder;
import com.tencent.huanji.protocol.jce.SyncGetAppDetailRequest;
import com.tencent.huanji.protocol.jce.SyncGetAppDetailResponse;

import java.util.ArrayList;

import unnamed.AppDetailFailTask;
import unnamed.AppDetailSuccessTask;

public class GetAppDetailEngine extends BaseEngine {

    public int requestSeq;
    private Object lock = new Object();
    private volatile boolean requesting = false;

    public GetAppDetailEngine() {
    }

    /**
     * Returns 0 without sending when the list is null or empty, or while an earlier request is
     * still running. Otherwise it returns the value from doSendRequest.
     */
    public int requestAppDetail(ArrayList reportItemList) {
        int retSeq = 0;
        if (reportItemList != null && reportItemList.size() > 0) {
            synchronized (lock) {
                if (requesting) {
                    return retSeq;
                }
                requesting = true;
            }
            SyncGetAppDetailRequest request = new SyncGetAppDetailRequest();
            request.appReqList = reportItemList;
            // The sequence is recorded before sending, so a very fast success already matches it.
            requestSeq = getSeq();
            retSeq = doSendRequest(requestSeq, toStructList(request), CommonProtocolDecoder.getInstance(), false);
            // On -1 the flag is cleared here. Without this, every later call would return 0 and
            // never send.
            if (retSeq == -1) {
                requesting = false;
            }
        }
        return retSeq;
    }

    @Override
    protected void onRequestSuccess(int retSeq, JceStruct request, JceStruct response) {
        // A success for an older sequence, or a response of another type, is dropped without
        // notice. The flag is still cleared below, so a new request can start.
        if (retSeq == requestSeq && response != null && (response instanceof SyncGetAppDetailResponse)) {
            notifyCaller(new AppDetailSuccessTask(this, retSeq, request, response));
        }
        synchronized (lock) {
            if (requesting) {
                requesting = false;
            }
        }
    }

    @Override
    protected void onRequestFailedDetail(int retSeq, int errorCode, JceStruct request, JceStruct response) {
        // Failures are passed on whatever their sequence, unlike successes, and they also free the
        // flag.
        notifyCaller(new AppDetailFailTask(this, retSeq, errorCode, request, response));
        synchronized (lock) {
            if (requesting) {
                requesting = false;
            }
        }
    }
}
