/*
 * One request channel: send a ToServiceMsg with a listener for its outcome, cancel, or reach the
 * connection manager behind it.
 */
package com.syteria.http.base;

import com.tencent.qphone.base.remote.ToServiceMsg;

public abstract interface IRequest
{
  public abstract IHttpConnMananger getConnManager();

  public abstract void cancel();

  public abstract void send(ToServiceMsg paramToServiceMsg, IResponseListener paramIResponseListener);
}
