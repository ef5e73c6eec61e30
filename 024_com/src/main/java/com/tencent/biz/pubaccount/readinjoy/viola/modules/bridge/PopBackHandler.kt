/*
 * Calls popBack on handler.controller() passing only the callback; the JSON argument is ignored,
 * so nothing in it reaches popBack.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import org.jetbrains.annotations.Nullable
import org.json.JSONObject
import unnamed.UIBridgeInvokeHandler

class PopBackHandler(private val handler: UIBridgeInvokeHandler) : Function2<JSONObject?, String?, Unit> {
    override fun invoke(@Nullable json: JSONObject?, @Nullable callback: String?) {
        handler.controller().popBack(callback);
    }
}
