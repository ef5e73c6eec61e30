/*
 * Asks the service whether the given rowKey, which may be null, was read, and answers false
 * without a service.
 */
package com.tencent.biz.pubaccount.readinjoy.reward.aidl

import unnamed.RIJAidlServiceProvider

class HasRead(private val rowKey: String?) : () -> Boolean {
    override fun invoke(): Boolean {
        return RIJAidlServiceProvider.getService(RIJAidlServiceProvider.instance)?.hasRead(rowKey)
            ?: false
    }
}
