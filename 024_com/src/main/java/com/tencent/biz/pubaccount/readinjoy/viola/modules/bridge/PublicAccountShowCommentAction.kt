/*
 * Passes a bridge call's nullable JSON params and callback string, unchanged and unchecked,
 * straight to showReadInJoyNativeCommentView on the target object here.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import org.json.JSONObject
import unnamed.PublicAccountNewBridgeTarget

class PublicAccountShowCommentAction(private val target: PublicAccountNewBridgeTarget) : Function2<JSONObject?, String?, Unit> {
  override fun invoke(params: JSONObject?, callback: String?) {
    target.showReadInJoyNativeCommentView(params, callback);
  }
}
