/*
 * Receives a request's outcome: the caller's request code, the request headers and data that were
 * sent, and the returned JSON; one overload also passes the retry count.
 */
package com.tencent.mobileqq.wlx.net;

import android.support.v4.util.ArrayMap;

import org.json.JSONObject;

public abstract interface ResultCallback
{
    public abstract void onResult(int requestCode, int retryTimes, ArrayMap<String, String> reqHead, ArrayMap<String, String> reqData, JSONObject returnData);

    public abstract void onResult(int requestCode, ArrayMap<String, String> reqHead, ArrayMap<String, String> reqData, JSONObject returnData);
}
