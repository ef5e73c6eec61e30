/*
 * Routes one network reply back to the caller that issued the request. The constructor captures
 * the request's remote listener and request id. onActionResult lets the request's handler turn the
 * raw reply into a result, then forwards that result to the captured listener.
 */
package com.tencent.qqservice.sub.qzone;

import android.os.RemoteException;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqservice.sub.qzone.handle.QZHandler;

public final class QZoneService$RecvDataListener extends BaseActionListener
{
  final QZoneService service;
  private IBaseActionListener actionListener;
  private QZHandler handler;
  private int requestId;

  /**
   * Copies the listener and request id from the outgoing message so the reply can be sent back to
   * the same caller. The handler may be null.
   */
  public QZoneService$RecvDataListener(QZoneService service, ToServiceMsg msg, QZHandler handler)
  {
    this.service = service;
    this.actionListener = msg.actionListener;
    this.requestId = msg.getRequestId();
    this.handler = handler;
  }

  @Override
  public final void onActionResult(FromServiceMsg msg)
  {
    String serviceCmd = msg.serviceCmd;
    QLog.v("----onActionResult:" + serviceCmd + ",qqService=" + msg.resultCode);
    if (this.handler != null)
    {
      FromServiceMsg result = this.handler.handleRecvData(msg);
      if (result != null)
      {
        // The handler sets the id from the decoded packet. Replacing it with the stored id lets
        // the caller match the reply to its own request.
        result.setRequestId(this.requestId);
        if ((this.actionListener != null) && (result != null))
        {
          try
          {
            this.actionListener.onActionResult(result);
          }
          catch (RemoteException e)
          {
            // A RemoteException from the cross-process callback is only printed, so it does not
            // escape this method.
            e.printStackTrace();
          }
        }
      }
    }
    else
    {
      QLog.d("Can't find the handleRecvData: serviceCmd=" + serviceCmd);
    }
    // The listener is cleared after the first reply. A later reply on this object is still decoded
    // but never forwarded.
    this.actionListener = null;
  }
}
