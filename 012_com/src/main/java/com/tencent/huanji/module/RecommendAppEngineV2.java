/*
 * Turns responses for a request sequence set elsewhere into main-thread notifications. Callers
 * must store the sequence in requestSeq before the response arrives. A matching
 * RecomClassifyCardResponse is posted as RecommendAppListDispatcher, and each failure as
 * RecommendAppPageDispatcher.
 */
package com.tencent.huanji.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.protocol.jce.RecomClassifyCardResponse;
import com.tencent.huanji.utils.XLog;

import unnamed.RecommendAppListDispatcher;
import unnamed.RecommendAppPageDispatcher;

public class RecommendAppEngineV2 extends BaseEngine {

    public int requestSeq;

    public RecommendAppEngineV2() {
    }

    @Override
    protected void onRequestSuccess(int retSeq, JceStruct request, JceStruct response) {
        XLog.d("RecommendAppEngineV2", (new StringBuilder("retSeq = ")).append(requestSeq).append(", sep = ").append(retSeq).toString());
        // A mismatched sequence or null response is only logged; for example, requestSeq 0 with a
        // response for sequence 7 is dropped.
        if (retSeq == requestSeq && (response != null)) {
            if (response instanceof RecomClassifyCardResponse) {
                notifyCaller(new RecommendAppListDispatcher(this, retSeq, request, response));
            }
        } else {
            XLog.d("RecommendAppEngineV2", "[RecommendAppEngineV2] ---> onRequestSuccessed error!!!");
        }
    }

    @Override
    protected void onRequestFailedDetail(int retSeq, int errorCode, JceStruct request, JceStruct response) {
        XLog.d("RecommendAppEngineV2", (new StringBuilder("[RecommendAppEngineV2] ---> onRequestFailed, errorCode = ")).append(errorCode).toString());
        notifyCaller(new RecommendAppPageDispatcher(this, retSeq, errorCode, request, response));
    }
    
}
