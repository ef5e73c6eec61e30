/*
 * Forwards a bridge call's JSON arguments and callback string unchanged straight to the receiver's
 * arouseReadInJoyNativeCommentView, with no controller() lookup in between.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import org.jetbrains.annotations.Nullable
import org.json.JSONObject
import unnamed.UIBridgeInvokeHandler

class ArouseReadInJoyNativeCommentViewHandler(private val receiver: UIBridgeInvokeHandler) : Function2<JSONObject?, String?, Unit> {
    override fun invoke(@Nullable argParams: JSONObject?, @Nullable callback: String?) {
        receiver.arouseReadInJoyNativeCommentView(argParams, callback)
    }
}
