package com.syteria.http.base.impl;

import com.syteria.http.base.IExceptionInterceptor;
import com.syteria.http.base.IResponseListener;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * Interceptor that never handles anything: intercept always returns false, so dispatch passes on
 * to the next interceptor or the default.
 */
public class ConnectTimeOutInterceptor
  implements IExceptionInterceptor
{
  public final boolean intercept(IResponseListener paramIResponseListener, ToServiceMsg paramToServiceMsg)
  {
    return false;
  }
}
