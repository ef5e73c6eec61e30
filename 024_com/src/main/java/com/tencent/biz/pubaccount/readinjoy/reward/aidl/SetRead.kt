/*
 * Marks rowKey as read on the service, and does nothing when the lookup gives no service.
 */
package com.tencent.biz.pubaccount.readinjoy.reward.aidl

import unnamed.RIJAidlServiceProvider

class SetRead(private val rowKey: String?) : () -> Unit {
    override fun invoke() {
        RIJAidlServiceProvider.getService(RIJAidlServiceProvider.instance)?.setRead(rowKey)
    }
}
