/*
 * Callback for a request's outcome: onSucceed gets the ToServiceMsg and its IResponse, onFailed
 * only the ToServiceMsg.
 */
package com.syteria.http.base;

import com.tencent.qphone.base.remote.ToServiceMsg;

public abstract interface IResponseListener
{
  public abstract void onFailed(ToServiceMsg paramToServiceMsg);

  public abstract void onSucceed(ToServiceMsg paramToServiceMsg, IResponse paramIResponse);
}
