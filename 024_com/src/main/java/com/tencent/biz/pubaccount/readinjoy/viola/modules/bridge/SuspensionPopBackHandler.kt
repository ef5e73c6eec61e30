/*
 * Calls suspensionPopBack on handler.controller() with only the callback string; the JSON argument
 * is ignored, so its contents never reach suspensionPopBack.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import org.jetbrains.annotations.Nullable
import org.json.JSONObject
import unnamed.UIBridgeInvokeHandler

class SuspensionPopBackHandler(private val handler: UIBridgeInvokeHandler) : Function2<JSONObject?, String?, Unit> {
    override fun invoke(@Nullable json: JSONObject?, @Nullable callback: String?) {
        handler.controller().suspensionPopBack(callback);
    }
}
