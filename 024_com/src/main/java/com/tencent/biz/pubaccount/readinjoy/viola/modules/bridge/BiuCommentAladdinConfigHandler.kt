/*
 * Passes the bridge call's arguments and callback through to the receiver's
 * biuCommentAladdinConfig directly; either may be null and is handed on as is.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import org.jetbrains.annotations.Nullable
import org.json.JSONObject
import unnamed.UIBridgeInvokeHandler

class BiuCommentAladdinConfigHandler(private val receiver: UIBridgeInvokeHandler) : Function2<JSONObject?, String?, Unit> {
    override fun invoke(@Nullable argParams: JSONObject?, @Nullable callback: String?) {
        receiver.biuCommentAladdinConfig(argParams, callback)
    }
}
