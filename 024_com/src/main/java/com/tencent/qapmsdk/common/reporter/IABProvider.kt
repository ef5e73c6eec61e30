/*
 * Declares a one-method contract that receives report parameters as a JSON object, which may be
 * null.
 */
package com.tencent.qapmsdk.common.reporter

import org.json.JSONObject

interface IABProvider {
    fun addFactorToAPM(reportParams: JSONObject?)
}
