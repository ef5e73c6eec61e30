/*
 * Serves as a callback that calls showMotiveAd on handler.a() with the arguments in swapped order:
 * the string first, then the JSON.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import kotlin.jvm.functions.Function2
import org.json.JSONObject
import unnamed.tle

/**
 * GDT桥接器调用处理类
 */
class GDTBridgeInvokeHandlerRegister6(private val handler: tle) : Function2<JSONObject?, String?, Unit> {
    override fun invoke(p1: JSONObject?, p2: String?) {
        handler.a().showMotiveAd(p2,p1)
    }
}
