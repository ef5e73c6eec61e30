/*
 * Gets the current task progress from the service, or 0 when the service lookup yields null.
 */
package com.tencent.biz.pubaccount.readinjoy.reward.aidl

import unnamed.RIJAidlServiceProvider

object GetTaskProgress : () -> Int {
    override fun invoke(): Int {
        return RIJAidlServiceProvider.getService(RIJAidlServiceProvider.instance)?.getTaskProgress()
            ?: 0
    }
}
