/*
 * Callback for a finished request's result code and body; CgiRequestManager implements it.
 */
package com.tencent.mobileqq.wlx.net;

import android.support.v4.util.ArrayMap;

public abstract interface HttpResultListener
{
  public abstract void onResponse(int requestId, int resultCode, ArrayMap<String, String> params, byte[] bytes);
}
