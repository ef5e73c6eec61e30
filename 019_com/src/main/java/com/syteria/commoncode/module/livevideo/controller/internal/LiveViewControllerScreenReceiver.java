/*
 * Turns the system screen-off and screen-on broadcasts into the controller's shell-activity stop
 * and start callbacks, passing true as the second argument. The controller is held weakly, and
 * nothing happens once it or its shell activity is gone. Any Throwable from those callbacks is
 * caught and printed, so it does not escape onReceive.
 */
package com.syteria.commoncode.module.livevideo.controller.internal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;

import java.lang.ref.WeakReference;

public class LiveViewControllerScreenReceiver extends BroadcastReceiver
{
  WeakReference<LiveVideoViewController> mController;

  public LiveViewControllerScreenReceiver(LiveVideoViewController controller)
  {
    this.mController = new WeakReference<>(controller);
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if ((intent == null) || (TextUtils.isEmpty(intent.getAction())))
      return;
    try
    {
      LiveVideoViewController controller = this.mController.get();
      if (controller == null)
        return;
      Activity shellActivity = controller.getShellActivity();
      if (shellActivity == null)
        return;
      String action = intent.getAction();
      if ("android.intent.action.SCREEN_OFF".equals(action))
      {
        FLog.i(LiveVideoViewController.TAG, "SCREEN OFF");
        controller.onShellActivityStop(shellActivity, true);
        return;
      }
      if ("android.intent.action.SCREEN_ON".equals(action))
      {
        FLog.i(LiveVideoViewController.TAG, "SCREEN ON");
        controller.onShellActivityStart(shellActivity, true);
        return;
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }
}
