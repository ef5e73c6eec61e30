/*
 * Exception interceptor that returns false for every listener and message without reading either.
 */
package com.syteria.http.base.impl;

import com.syteria.http.base.IExceptionInterceptor;
import com.syteria.http.base.IResponseListener;
import com.tencent.qphone.base.remote.ToServiceMsg;

public class SocketInterceptor
  implements IExceptionInterceptor
{
  @Override
  public final boolean intercept(IResponseListener listener, ToServiceMsg msg)
  {
    return false;
  }
}
