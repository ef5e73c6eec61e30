/*
 * Forwards the JSON arguments and callback unchanged to showDialog on handler.controller(); a null
 * value is passed on rather than filtered out.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import org.jetbrains.annotations.Nullable
import org.json.JSONObject
import unnamed.UIBridgeInvokeHandler

class ShowDialogHandler(private val handler: UIBridgeInvokeHandler) : Function2<JSONObject?, String?, Unit> {
    override fun invoke(@Nullable json: JSONObject?, @Nullable callback: String?) {
        handler.controller().showDialog(json, callback);
    }
}
