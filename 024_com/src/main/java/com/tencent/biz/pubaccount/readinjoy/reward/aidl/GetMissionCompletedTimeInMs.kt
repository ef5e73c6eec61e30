/*
 * Gets the mission completion time in milliseconds from the service, or 0 when no service is
 * found.
 */
package com.tencent.biz.pubaccount.readinjoy.reward.aidl

import unnamed.RIJAidlServiceProvider

object GetMissionCompletedTimeInMs : () -> Int {
    override fun invoke(): Int {
        return RIJAidlServiceProvider.getService(RIJAidlServiceProvider.instance)?.getMissionCompletedTimeInMs()
            ?: 0
    }
}
