/*
 * Passes a bridge call's nullable JSON params and callback string, unchanged and unchecked,
 * straight to openRoom on the target.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import org.json.JSONObject
import unnamed.NowLiveBridgeTarget

class NowLiveOpenRoomAction(private val target: NowLiveBridgeTarget) : Function2<JSONObject?, String?, Unit> {
  override fun invoke(params: JSONObject?, callback: String?) {
    target.openRoom(params, callback);
  }
}
