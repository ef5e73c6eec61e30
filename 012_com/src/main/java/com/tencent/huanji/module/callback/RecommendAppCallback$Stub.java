/*
 * Implements RecommendAppCallback with an empty method body, so any recommendation-card result
 * passed to it is ignored.
 */
package com.tencent.huanji.module.callback;

import com.tencent.huanji.protocol.jce.AppRecomCardResponse;

public class RecommendAppCallback$Stub implements RecommendAppCallback {
    @Override
    public void onRecommendAppCard(int seqId, int ret, AppRecomCardResponse request) {}
}
