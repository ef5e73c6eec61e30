package com.tencent.mobileqq.portal;

import com.tencent.biz.ProtoServlet;

import mqq.app.AppRuntime;
import mqq.app.NewIntent;

/** Asks the red-packet service about a portal activity (its id) for the pages that share from it. */
public class RedPacketServlet extends ProtoServlet
{
  static final String CMD_ACTIVITY_INFO = "RedPacketSvc.ActivityInfo";

  public static void sendRequest(AppRuntime app, int activityId)
  {
    NewIntent intent = new NewIntent(app.getApplication(), RedPacketServlet.class);
    intent.putExtra("cmd", CMD_ACTIVITY_INFO);
    intent.putExtra("activity_id", activityId);
    app.startServlet(intent);
  }
}
