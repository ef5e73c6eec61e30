/*
 * Passes a bridge call's nullable JSON params and callback string, unchanged, to batchCheckUpdate
 * on the target's offline helper object.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import org.json.JSONObject
import unnamed.OfflineBridgeTarget

class OfflineBatchCheckUpdateAction(private val target: OfflineBridgeTarget) : Function2<JSONObject?, String?, Unit> {
  override fun invoke(params: JSONObject?, callback: String?) {
    target.getOfflineHelper().batchCheckUpdate(params, callback);
  }
}
