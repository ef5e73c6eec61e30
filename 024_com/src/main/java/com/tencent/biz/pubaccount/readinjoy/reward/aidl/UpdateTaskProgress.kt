/*
 * Passes timeInMx to the service's task progress update, and does nothing when no service is
 * found.
 */
package com.tencent.biz.pubaccount.readinjoy.reward.aidl

import unnamed.RIJAidlServiceProvider

class UpdateTaskProgress(private val timeInMx: Int) : () -> Unit {
    override fun invoke() {
        RIJAidlServiceProvider.getService(RIJAidlServiceProvider.instance)?.updateTaskProgress(timeInMx)
    }
}
