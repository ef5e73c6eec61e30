/*
 * Forwards a bridge call's JSON arguments and callback string unchanged to addViolaPageByUrl on
 * the object returned by handler.controller().
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import org.jetbrains.annotations.Nullable
import org.json.JSONObject
import unnamed.UIBridgeInvokeHandler

class AddViolaPageByUrlHandler(private val handler: UIBridgeInvokeHandler) : Function2<JSONObject?, String?, Unit> {
    override fun invoke(@Nullable json: JSONObject?, @Nullable callback: String?) {
        handler.controller().addViolaPageByUrl(json, callback);
    }
}
