/*
 * Gets the number of tasks completed today from the service, or 0 when no service is found.
 */
package com.tencent.biz.pubaccount.readinjoy.reward.aidl

import unnamed.RIJAidlServiceProvider

object GetTaskCompletedToday : () -> Int {
    override fun invoke(): Int {
        return RIJAidlServiceProvider.getService(RIJAidlServiceProvider.instance)?.getTaskCompletedToday()
            ?: 0
    }
}
