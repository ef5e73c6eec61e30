/*
 * Passes a bridge call's nullable JSON params and callback string, unchanged, to isCached on the
 * target's offline helper object.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import org.json.JSONObject
import unnamed.OfflineBridgeTarget

class OfflineIsCachedAction(private val target: OfflineBridgeTarget) : Function2<JSONObject?, String?, Unit> {
  override fun invoke(params: JSONObject?, callback: String?) {
    target.getOfflineHelper().isCached(params, callback);
  }
}
