/*
 * Serves as a callback that calls preLoadAfterAdLoaded on handler.a() with the arguments in
 * swapped order: the string first, then the JSON object.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import kotlin.jvm.functions.Function2
import org.json.JSONObject
import unnamed.tle

/**
 * GDT桥接器调用处理类
 */
class GDTBridgeInvokeHandlerRegister13(private val handler: tle) : Function2<JSONObject?, String?, Unit> {
    override fun invoke(p1: JSONObject?, p2: String?) {
        handler.a().preLoadAfterAdLoaded(p2,p1)
    }
}
