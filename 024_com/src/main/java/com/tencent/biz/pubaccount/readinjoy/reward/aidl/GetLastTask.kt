/*
 * Gets the last reward task from the looked-up service, or null when the lookup gives no service.
 */
package com.tencent.biz.pubaccount.readinjoy.reward.aidl

import com.tencent.biz.pubaccount.readinjoy.reward.RIJRewardTask
import unnamed.RIJAidlServiceProvider

object GetLastTask : () -> RIJRewardTask? {
    override fun invoke(): RIJRewardTask? {
        return RIJAidlServiceProvider.getService(RIJAidlServiceProvider.instance)?.getLastTask()
    }
}
