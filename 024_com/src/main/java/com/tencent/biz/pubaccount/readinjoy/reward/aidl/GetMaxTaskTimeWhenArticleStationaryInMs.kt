/*
 * Gets the maximum task time while an article is stationary, in milliseconds, from the service, or
 * 0 without one.
 */
package com.tencent.biz.pubaccount.readinjoy.reward.aidl

import unnamed.RIJAidlServiceProvider

object GetMaxTaskTimeWhenArticleStationaryInMs : () -> Int {
    override fun invoke(): Int {
        return RIJAidlServiceProvider.getService(RIJAidlServiceProvider.instance)?.getMaxTaskTimeWhenArticleStationaryInMs()
            ?: 0
    }
}
