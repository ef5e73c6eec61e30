/*
 * Passes service messages on to subclasses through onActionResult and drops the ping callback,
 * which is recognised by its service command string.
 */
package com.syteria.protocol.request;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;

public abstract class BaseActionListener extends IBaseActionListener.Stub
{
  private boolean isNotPingCallback(FromServiceMsg msg)
  {
    return !msg.getServiceCmd().equals("baseSdk.Mul.PingCallback");
  }

  public abstract void onActionResult(FromServiceMsg msg);

  public void onRecvFromMsg(FromServiceMsg msg)
  {
    // Only messages that are not pings reach onActionResult; a ping is ignored without any call.
    if (isNotPingCallback(msg))
      onActionResult(msg);
  }
}
