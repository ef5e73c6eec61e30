/*
 * Gets the current reward task from the looked-up service, or null when the lookup gives no
 * service.
 */
package com.tencent.biz.pubaccount.readinjoy.reward.aidl

import com.tencent.biz.pubaccount.readinjoy.reward.RIJRewardTask
import unnamed.RIJAidlServiceProvider

object GetCurrentTask : () -> RIJRewardTask? {
    override fun invoke(): RIJRewardTask? {
       return RIJAidlServiceProvider.getService(RIJAidlServiceProvider.instance)?.getCurrentTask()
    }
}
