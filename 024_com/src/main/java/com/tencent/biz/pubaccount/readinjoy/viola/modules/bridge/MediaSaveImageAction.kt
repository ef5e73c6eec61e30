/*
 * Passes a bridge call's nullable JSON params and callback string, unchanged, to saveImage on the
 * target's media helper.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import org.json.JSONObject
import unnamed.MediaBridgeTarget

class MediaSaveImageAction(private val target: MediaBridgeTarget) : Function2<JSONObject?, String?, Unit> {
  override fun invoke(params: JSONObject?, callback: String?) {
    target.getMediaHelper().saveImage(params, callback);
  }
}
