/*
 * Hands the bridge call's arguments and callback straight to the receiver's showCommentEditor,
 * skipping controller(), with null values passed through unchanged.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import org.jetbrains.annotations.Nullable
import org.json.JSONObject
import unnamed.UIBridgeInvokeHandler

class ShowCommentEditorHandler(private val receiver: UIBridgeInvokeHandler) : Function2<JSONObject?, String?, Unit> {
    override fun invoke(@Nullable argParams: JSONObject?, @Nullable callback: String?) {
        receiver.showCommentEditor(argParams, callback)
    }
}
