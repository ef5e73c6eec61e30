/*
 * Forwards the JSON arguments and callback, either possibly null, to sharePicMessage on
 * handler.controller() without reading or altering them here.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import org.jetbrains.annotations.Nullable
import org.json.JSONObject
import unnamed.UIBridgeInvokeHandler

class SharePicMessageHandler(private val handler: UIBridgeInvokeHandler) : Function2<JSONObject?, String?, Unit> {
    override fun invoke(@Nullable json: JSONObject?, @Nullable callback: String?) {
        handler.controller().sharePicMessage(json, callback);
    }
}
