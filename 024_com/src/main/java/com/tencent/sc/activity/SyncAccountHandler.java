package com.tencent.sc.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.app.ScAppStatusMgr;

/**
 * QCSyncAccountActivity's handler: message 0 comes two seconds after the account sync request.
 * It tries the MSF login again; on success it opens the asked tab, otherwise it sends the user to
 * the splash (sign-in) screen, as onCreate does when there is no account.
 */
public class SyncAccountHandler extends Handler
{
  private final QCSyncAccountActivity activity;

  public SyncAccountHandler(QCSyncAccountActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    if (msg.what != 0 || activity.isFinishing())
      return;
    int code = QCSyncAccountActivity.loginToMsf(activity.uin);
    QLog.d("QCSyncAccountActivity", "sync retry loginToMsf code = " + code);
    activity.removeDialog(0);
    if (code == 0 && activity.uin.equals(AccountInfo.uin))
    {
      if (activity.isFromQQ)
        ScAppStatusMgr.addRunningApp(ScAppStatusMgr.APP_NAMES[1], activity.uin);
      activity.jumpToTab(activity.getIntent());
    }
    else
    {
      Intent toSplash = new Intent(activity, SplashActivity.class);
      toSplash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(toSplash);
    }
    activity.finish();
  }
}
