/*
 * Posts source check results to the main thread, SourceCheckResultDispatcher on success and
 * SourceCheckDispatcher on failure, and reads the first app detail from a response.
 */
package com.tencent.huanji.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.protocol.jce.AppSimpleDetail;
import com.tencent.huanji.protocol.jce.SourceCheckResponse;

import unnamed.SourceCheckDispatcher;
import unnamed.SourceCheckResultDispatcher;

public class SourceCheckEngine extends BaseEngine {

    public SourceCheckEngine() {
    }

    @Override
    protected void onRequestSuccess(int retSeq, JceStruct request, JceStruct response) {

        // No sequence check is made; a null response passes the cast and is forwarded as null.
        SourceCheckResponse rsp = (SourceCheckResponse) response;
        notifyCaller(new SourceCheckResultDispatcher(this, request, retSeq, rsp));
    }

    @Override
    protected void onRequestFailedDetail(int retSeq, int errorCode, JceStruct request, JceStruct response) {
        notifyCaller(new SourceCheckDispatcher(this, retSeq, errorCode));
    }

    /**
     * Returns null when the response or its detail list is null or empty.
     */
    public AppSimpleDetail getFirstAppDetail(SourceCheckResponse response) {
        if (response != null && (response.sAppSimpleDetail != null && response.sAppSimpleDetail.size() > 0)) {
            return (AppSimpleDetail) response.sAppSimpleDetail.get(0);
        } else {
            return null;
        }
    }
    
}
