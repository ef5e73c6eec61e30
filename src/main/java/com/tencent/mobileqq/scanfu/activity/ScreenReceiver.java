package com.tencent.mobileqq.scanfu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The scan screen's receiver of the screen going off: a playing video stops (doOnResume shows it again). */
public class ScreenReceiver extends BroadcastReceiver
{
  private final ScanFuActivity activity;

  public ScreenReceiver(ScanFuActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && this.activity.playState == 0)
      this.activity.stopVideoPlayback();
  }
}
