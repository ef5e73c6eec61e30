/*
 * Hands the bridge call's arguments and callback straight to the receiver's openPluginView,
 * bypassing controller(), with nulls passed through untouched.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import org.jetbrains.annotations.Nullable
import org.json.JSONObject
import unnamed.UIBridgeInvokeHandler

class OpenPluginViewHandler(private val receiver: UIBridgeInvokeHandler) : Function2<JSONObject?, String?, Unit> {
    override fun invoke(@Nullable argParams: JSONObject?, @Nullable callback: String?) {
        receiver.openPluginView(argParams, callback)
    }
}
