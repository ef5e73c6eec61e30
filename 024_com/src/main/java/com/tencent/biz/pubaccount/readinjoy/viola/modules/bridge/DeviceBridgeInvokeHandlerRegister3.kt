/*
 * Serves as a callback taking nullable JSON and a nullable string, and calls getNetType on
 * handler.a() with the string and true.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import kotlin.jvm.functions.Function2
import org.json.JSONObject
import unnamed.tla

/**
 * 设备数据桥接器调用处理类
 */
class DeviceBridgeInvokeHandlerRegister3(private val  handler:tla) : Function2<JSONObject?, String?, Unit> {
    override fun invoke(p1: JSONObject?, p2: String?) {
        handler.a().getNetType(p2,true)
    }
}
