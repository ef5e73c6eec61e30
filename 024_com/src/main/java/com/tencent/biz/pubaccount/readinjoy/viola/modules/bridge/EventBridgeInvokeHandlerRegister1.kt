/*
 * Serves as a callback that calls addEventListener on handler.a(), passing the JSON object and
 * then the string, both unchecked for null.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import kotlin.jvm.functions.Function2
import org.json.JSONObject
import unnamed.tlc

/**
 * 事件控制桥接器调用处理类
 *
 */
class EventBridgeInvokeHandlerRegister1(private val handler: tlc) : Function2<JSONObject?, String?, Unit> {
    override fun invoke(p1: JSONObject?, p2: String?) {
        handler.a().addEventListener(p1, p2)
    }
}
