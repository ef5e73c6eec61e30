/*
 * Receives broadcasts and calls exitApp on the QZoneAppInterface it was built with when the action
 * equals ACTION_QQ_EXIT; other actions are only logged.
 */
package com.tencent.qzone.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syteria.app.QZoneAppInterface;
import com.tencent.utils.T;

public class QQInterfaceReceiver extends BroadcastReceiver
{
  public static final String ACTION_QQ_EXIT = "mqq.intent.action.EXIT_com.tencent.mobileqq";
  private QZoneAppInterface appInterface;

  public QQInterfaceReceiver(QZoneAppInterface paramQZoneAppInterface)
  {
    this.appInterface = paramQZoneAppInterface;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    T.i("QQInterfaceReceiver", "action=" + str);
    // The intent must carry an action, because compareTo is called on it.
    if (str.compareTo("mqq.intent.action.EXIT_com.tencent.mobileqq") == 0)
    {
      this.appInterface.exitApp();
    }
  }
}
