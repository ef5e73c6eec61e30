/*
 * Receives an HttpTask's request id, result code, parameters and body bytes.
 */
package com.tencent.mobileqq.wlx.net;

import android.support.v4.util.ArrayMap;

public abstract interface ResponseListener {
  public abstract void onResponse(int requestId, int resultCode, ArrayMap<String, String> params, byte[] bytes);
}
