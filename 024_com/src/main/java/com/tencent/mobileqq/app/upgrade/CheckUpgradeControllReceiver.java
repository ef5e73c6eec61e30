/*
 * Dispatches upgrade-download broadcasts by action string: START calls resumeDownload with the
 * paused-by-network extra, PAUSE calls pauseDownload, and RETRY opens UpgradeActivity. An intent
 * with no action, or with any other action, is ignored. The receiver keeps no state.
 */
package com.tencent.mobileqq.app.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.UpgradeActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

public class CheckUpgradeControllReceiver extends BroadcastReceiver
{
  public static final String ACTION_PAUSE_DOWNLOAD = "com.tencent.mobileqq.UpgradeDownload.PAUSE";
  public static final String ACTION_RETRY_DOWNLOAD = "com.tencent.mobileqq.UpgradeDownload.RETRY";
  public static final String ACTION_START_DOWNLOAD = "com.tencent.mobileqq.UpgradeDownload.START";
  /**
   * Extra key read on START broadcasts.
   */
  public static final String INDEX_IS_PAUSED_BY_NETWORK = "is_paused_by_network";

  private void pauseDownload(Context context)
  {
  }

  private void resumeDownload(Context context, boolean pausedByNetwork)
  {
  }

  private void startUpgradeActivity(Context context)
  {
    // Built and started with the application context rather than the context passed in.
    Intent intent = new Intent(BaseApplication.getContext(), UpgradeActivity.class);
    intent.putExtra("activity_type", 16384);
    // If UpgradeActivity is already in the task, the activities above it are finished instead of
    // stacking a new copy.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // NEW_TASK is required when starting an activity from a non-activity
    // context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    BaseApplication.getContext().startActivity(intent);
  }

  /**
   * Ignores its argument and casts the application runtime, so the cast throws if that runtime is
   * not a QQAppInterface.
   */
  public static QQAppInterface getAppInterface(Context context)
  {
    return (QQAppInterface)BaseApplicationImpl.getApplication().getAppRuntime();
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // Guards the equals calls below, which would otherwise throw on a null action.
    if (action == null)
      return;
    if (QLog.isDevelopLevel())
      QLog.d("UpgradeController", 4, "CheckUpgradeControllReceiver.onReceive: " + action);
    // Matches on literal strings, so editing the constants above does not change which actions are
    // handled.
    if (action.equals("com.tencent.mobileqq.UpgradeDownload.START"))
    {
      // A missing extra reads as false.
      resumeDownload(context, intent.getBooleanExtra("is_paused_by_network", false));
      return;
    }
    if (action.equals("com.tencent.mobileqq.UpgradeDownload.PAUSE"))
    {
      pauseDownload(context);
      return;
    }
    if (action.equals("com.tencent.mobileqq.UpgradeDownload.RETRY"))
    {
      startUpgradeActivity(context);
      return;
    }
  }
}
