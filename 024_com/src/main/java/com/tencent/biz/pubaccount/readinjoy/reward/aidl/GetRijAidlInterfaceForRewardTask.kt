/*
 * Reaches the reward-task service through the connection manager's connection, unlike the provider
 * lookup the other calls use, and gives null without a connection.
 */
package com.tencent.biz.pubaccount.readinjoy.reward.aidl

import unnamed.RIJAidlConnectionManager
import unnamed.RIJRewardTaskService

object GetRijAidlInterfaceForRewardTask : () -> RIJRewardTaskService? {
    override fun invoke(): RIJRewardTaskService? {
        return RIJAidlConnectionManager.instance.getConnection()?.getService()
    }
}
