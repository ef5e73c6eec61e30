/*
 * Passes a bridge call's nullable JSON params and callback string, unchanged, to fireGetLocation
 * on the target's sensor helper object.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import org.json.JSONObject
import unnamed.SensorBridgeTarget

class SensorFireGetLocationAction(private val target: SensorBridgeTarget) : Function2<JSONObject?, String?, Unit> {
  override fun invoke(params: JSONObject?, callback: String?) {
    target.getSensorHelper().fireGetLocation(params, callback);
  }
}
