/*
 * Sets the given task, which may be null, as the service's last task, and does nothing when no
 * service is available.
 */
package com.tencent.biz.pubaccount.readinjoy.reward.aidl

import com.tencent.biz.pubaccount.readinjoy.reward.RIJRewardTask
import unnamed.RIJAidlServiceProvider

class SetLastTask(private val task: RIJRewardTask?) : () -> Unit {
    override fun invoke() {
        RIJAidlServiceProvider.getService(RIJAidlServiceProvider.instance)?.setLastTask(task)
    }
}
