/*
 * Forwards the JSON arguments and callback, both possibly null, to canOpenPage on the object that
 * handler.controller() returns, adding no checks of its own.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import org.jetbrains.annotations.Nullable
import org.json.JSONObject
import unnamed.UIBridgeInvokeHandler

class CanOpenPageHandler(private val handler: UIBridgeInvokeHandler) : Function2<JSONObject?, String?, Unit> {
    override fun invoke(@Nullable json: JSONObject?, @Nullable callback: String?) {
        handler.controller().canOpenPage(json, callback);
    }
}
