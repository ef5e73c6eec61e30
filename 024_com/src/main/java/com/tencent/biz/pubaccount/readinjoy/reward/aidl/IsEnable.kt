/*
 * Asks the service whether reward tasks are enabled, and answers false when no service is found.
 */
package com.tencent.biz.pubaccount.readinjoy.reward.aidl

import unnamed.RIJAidlServiceProvider

object IsEnable : () -> Boolean {
    override fun invoke(): Boolean {
        return RIJAidlServiceProvider.getService(RIJAidlServiceProvider.instance)?.isEnable()
            ?: false
    }
}
