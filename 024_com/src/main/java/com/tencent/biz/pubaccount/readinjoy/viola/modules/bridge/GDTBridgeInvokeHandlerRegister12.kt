/*
 * Serves as a callback that calls adFreshRemoveAdId on handler.a(), passing the JSON object and
 * then the string, both unchecked for null.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import kotlin.jvm.functions.Function2
import org.json.JSONObject
import unnamed.tle

/**
 * GDT桥接器调用处理类
 */
class GDTBridgeInvokeHandlerRegister12(private val handler: tle) : Function2<JSONObject?, String?, Unit> {
    override fun invoke(p1: JSONObject?, p2: String?) {
        handler.a().adFreshRemoveAdId(p1,p2)
    }
}
