/*
 * Serves as a callback taking nullable JSON and a nullable string, and calls handleClick on
 * handler.a() with the JSON alone.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import kotlin.jvm.functions.Function2
import org.json.JSONObject
import unnamed.tle

/**
 * GDT桥接器调用处理类
 */
class GDTBridgeInvokeHandlerRegister2(private val handler: tle) : Function2<JSONObject?, String?, Unit> {
    override fun invoke(p1: JSONObject?, p2: String?) {
        handler.a().handleClick(p1)
    }
}
