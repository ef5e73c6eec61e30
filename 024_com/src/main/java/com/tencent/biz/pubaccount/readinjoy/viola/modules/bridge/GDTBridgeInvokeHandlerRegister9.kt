/*
 * Serves as a callback taking nullable JSON and a nullable string, and calls
 * adFreshGetRequestAdIds on handler.a() with the string alone.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import kotlin.jvm.functions.Function2
import org.json.JSONObject
import unnamed.tle

/**
 * GDT桥接器调用处理类
 */
class GDTBridgeInvokeHandlerRegister9(private val handler: tle) : Function2<JSONObject?, String?, Unit> {
    override fun invoke(p1: JSONObject?, p2: String?) {
        handler.a().adFreshGetRequestAdIds(p2)
    }
}
