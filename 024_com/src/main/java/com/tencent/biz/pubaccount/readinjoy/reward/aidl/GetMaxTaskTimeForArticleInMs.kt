/*
 * Gets the maximum task time per article in milliseconds from the service, or 0 without a service.
 */
package com.tencent.biz.pubaccount.readinjoy.reward.aidl

import unnamed.RIJAidlServiceProvider

object GetMaxTaskTimeForArticleInMs : () -> Int {
    override fun invoke(): Int {
        return RIJAidlServiceProvider.getService(RIJAidlServiceProvider.instance)?.getMaxTaskTimeForArticleInMs()
            ?: 0
    }
}
