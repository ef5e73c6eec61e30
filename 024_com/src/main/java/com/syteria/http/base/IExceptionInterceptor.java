/*
 * Hook that may take over handling of a failed ToServiceMsg; returning true claims it.
 */
package com.syteria.http.base;

import com.tencent.qphone.base.remote.ToServiceMsg;

public abstract interface IExceptionInterceptor
{
  public abstract boolean intercept(IResponseListener paramIResponseListener, ToServiceMsg paramToServiceMsg);
}
