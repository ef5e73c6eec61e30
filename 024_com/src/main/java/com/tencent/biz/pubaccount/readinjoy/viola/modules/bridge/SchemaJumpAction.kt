/*
 * Passes a bridge call's nullable JSON params and callback string, unchanged and unchecked,
 * straight to jumpAction on the target.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import org.json.JSONObject
import unnamed.SchemaBridgeTarget

class SchemaJumpAction(private val target: SchemaBridgeTarget) : Function2<JSONObject?, String?, Unit> {
  override fun invoke(params: JSONObject?, callback: String?) {
    target.jumpAction(params, callback);
  }
}
