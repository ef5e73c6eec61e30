/*
 * Forwards the JSON arguments and callback to showShareMenu on handler.controller() only if the
 * callback is non-null; otherwise the call does nothing.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import org.jetbrains.annotations.Nullable
import org.json.JSONObject
import unnamed.UIBridgeInvokeHandler

class ShowShareMenuHandler(private val handler: UIBridgeInvokeHandler) : Function2<JSONObject?, String?, Unit> {
    override fun invoke(@Nullable json: JSONObject?, @Nullable callback: String?) {
        callback?.apply {
            handler.controller().showShareMenu(json, callback);
        }
    }
}
