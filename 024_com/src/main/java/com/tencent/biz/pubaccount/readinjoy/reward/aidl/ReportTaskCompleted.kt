/*
 * Reports a completed task, given by rowKey and type, to the looked-up service. The service's
 * result reaches callback through a RewardTaskListenerAdapter built around this object. When the
 * lookup gives no service, nothing is reported and this code never calls callback.
 */
package com.tencent.biz.pubaccount.readinjoy.reward.aidl

import unnamed.RIJAidlServiceProvider
import unnamed.RewardTaskCallback
import unnamed.RewardTaskListenerAdapter

class ReportTaskCompleted(
    private val rowKey: String,
    private val type: Int,
    val callback: RewardTaskCallback
) : () -> Unit {
    override fun invoke() {
        // The adapter forwards the service's result to this task's callback
        RIJAidlServiceProvider.getService(RIJAidlServiceProvider.instance)?.reportTaskCompleted(rowKey, type, RewardTaskListenerAdapter(this))
    }
}
