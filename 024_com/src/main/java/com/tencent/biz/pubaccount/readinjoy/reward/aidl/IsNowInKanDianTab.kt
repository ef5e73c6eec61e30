/*
 * Asks the service whether the KanDian tab is showing now, and answers false without a service.
 */
package com.tencent.biz.pubaccount.readinjoy.reward.aidl

import unnamed.RIJAidlServiceProvider

object IsNowInKanDianTab : () -> Boolean {
    override fun invoke(): Boolean {
        return RIJAidlServiceProvider.getService(RIJAidlServiceProvider.instance)?.isNowInKanDianTab()
            ?: false
    }
}
