/*
 * Makes a new RIJServerRewardTaskModel each time it is called, as a no-argument function object.
 */
package com.tencent.biz.pubaccount.readinjoy.reward.aidl

import unnamed.RIJServerRewardTaskModel

object CreateServerRewardTaskModel : () -> RIJServerRewardTaskModel {
    override fun invoke(): RIJServerRewardTaskModel {
        return RIJServerRewardTaskModel()
    }
}
