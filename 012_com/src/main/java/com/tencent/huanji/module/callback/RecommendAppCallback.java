/*
 * Delivers a recommendation-card response with its sequence id and return code; the parameter
 * named request holds the response.
 */
package com.tencent.huanji.module.callback;

import com.tencent.huanji.protocol.jce.AppRecomCardResponse;

public interface RecommendAppCallback extends ActionCallback {
       void onRecommendAppCard(int seqId, int ret, AppRecomCardResponse request);
}
