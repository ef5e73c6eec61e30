/*
 * Plugin service that hands out an IQlinkService binder and routes string actions, each with a
 * SendMsg, to ServiceHandler methods. onCreate builds the handler. dispatchCommand ignores
 * commands that arrive before then, or whose message or action is null, and it matches action
 * names without regard to case.
 */
package com.tencent.qlink.service;

import android.content.Intent;
import android.os.IBinder;

import com.tencent.mobileqq.pluginsdk.PluginService;

import cooperation.qlink.IQlinkService;
import cooperation.qlink.SendMsg;

import unnamed.QlinkServiceBinder;

public class QlinkService extends PluginService
{
  private ServiceCmdDispatcher cmdDispatcher = new ServiceCmdDispatcher();
  private ServiceHandler serviceHandler;
  /**
   * The binder is built with a reference to this service, and the same object is returned from
   * every onBind call.
   */
  IQlinkService.Stub binder = new QlinkServiceBinder(this);

  public static void dispatchCommand(QlinkService service, String action, SendMsg msg)
  {
    service.dispatchCommand(action, msg);
  }

  @Override
  public final void onCreate()
  {
    super.onCreate();
    this.serviceHandler = new ServiceHandler();
  }

  public IBinder onBind(Intent intent)
  {
    return this.binder;
  }

  private void dispatchCommand(String action, SendMsg msg)
  {
    if (this.serviceHandler == null) {
      return;
    }
    if (msg == null) {
      return;
    }
    if (action == null) {
      return;
    }
    // An action that matches no branch is ignored without any log.
    if (action.equalsIgnoreCase("cmd.sendfilemsgs")) {
      this.serviceHandler.handleSendFileMsgs(msg);
    }
    else if (action.equalsIgnoreCase("cmd.senduserinfo")) {
      this.serviceHandler.handleSendUserInfo(msg);
    }
    else if (action.equalsIgnoreCase("cmd.senddailogclickinfo")) {
      this.serviceHandler.handleSendDailogClickInfo(msg);
    }
    else if (action.equalsIgnoreCase("cmd.sendheart")) {
      this.serviceHandler.handleSendHeart(msg);
    }
    else if (action.equalsIgnoreCase("cmd.sendsimplecmd"))
      this.serviceHandler.handleSendSimpleCmd(msg);
  }
}
