/*
 * Gets the daily mission count from the service, or 0 when the service or its answer is null.
 */
package com.tencent.biz.pubaccount.readinjoy.reward.aidl

import unnamed.RIJAidlServiceProvider

object GetDailyMissionCount : () -> Int {
    override fun invoke(): Int {
        return RIJAidlServiceProvider.getService(RIJAidlServiceProvider.instance)?.getDailyMissionCount()
            ?: 0
    }
}
