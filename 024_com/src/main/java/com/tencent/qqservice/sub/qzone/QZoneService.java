/*
 * Routes outgoing QZone requests to their command handlers. It also keeps the application context
 * in a static field that other code can read.
 */
package com.tencent.qqservice.sub.qzone;

import android.content.Context;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqservice.sub.qzone.handle.QZHandler;

public class QZoneService
{
  /**
   * Shared by every instance: each constructor call replaces it, and onDestroy resets it to null.
   */
  public static Context ctx = null;
  private static final String TAG = "QZoneService";

  public QZoneService(Context context)
  {
    ctx = context;
  }

  public static void onDestroy()
  {
    ctx = null;
  }

  /**
   * Finds a handler for the command and lets that handler send the request, passing a listener
   * that routes the reply back to the caller.
   */
  public final void dispatchRequest(ToServiceMsg msg, SendHandler sendHandler)
  {
    String serviceCmd = msg.serviceCmd;
    QLog.d("QZoneService", "---receivce Request:" + serviceCmd);
    QZHandler handler = QZHandlerFactory.getHandler(serviceCmd);
    if (handler != null)
    {
      handler.sendRequest(sendHandler, msg, new QZoneService$RecvDataListener(this, msg, handler));
      return;
    }
    // An unknown command is only logged, so the caller never gets a reply for it.
    QLog.d("QZoneService", "do not have hanler for command : " + serviceCmd);
  }
}
