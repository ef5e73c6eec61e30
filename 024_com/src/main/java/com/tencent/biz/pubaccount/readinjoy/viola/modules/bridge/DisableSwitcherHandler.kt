/*
 * Calls disableSwitcher on handler.controller() with no arguments; the JSON and callback of the
 * bridge call are both ignored.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import org.json.JSONObject
import unnamed.UIBridgeInvokeHandler

class DisableSwitcherHandler(private val handler: UIBridgeInvokeHandler) : Function2<JSONObject?, String?, Unit> {
    override fun invoke(json: JSONObject?, callback: String?) {
        handler.controller().disableSwitcher()
    }
}
