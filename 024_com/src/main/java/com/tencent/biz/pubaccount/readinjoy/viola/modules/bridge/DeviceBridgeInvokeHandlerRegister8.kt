/*
 * Calls isMobileQQ on handler.a() with the string argument; because invoke returns Unit, any value
 * that call yields is dropped.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import kotlin.jvm.functions.Function2
import org.json.JSONObject
import unnamed.tla

/**
 * 设备数据桥接器调用处理类
 */
class DeviceBridgeInvokeHandlerRegister8(private val handler: tla) : Function2<JSONObject?, String?, Unit> {
    override fun invoke(p1: JSONObject?, p2: String?) {
        handler.a().isMobileQQ(p2)
    }
}
