package com.tencent.mobileqq.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The gesture video guide's receiver: the video stops while the screen is off or still locked and
 * while a video chat starts, and goes on from where it stopped once the user unlocks the screen.
 */
public class ScreenStateReceiver extends BroadcastReceiver
{
  final UserGuideAVGestureActivity activity;

  public ScreenStateReceiver(UserGuideAVGestureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if (Intent.ACTION_USER_PRESENT.equals(action))
    {
      if (UserGuideAVGestureActivity.isActive(this.activity) && !UserGuideAVGestureActivity.isPlaybackCompleted(this.activity)) {
        this.activity.playVideo(UserGuideAVGestureActivity.getCurrentPosition(this.activity));
      }
    }
    else if (Intent.ACTION_SCREEN_OFF.equals(action) || Intent.ACTION_SCREEN_ON.equals(action)
        || "tencent.av.v2q.StartVideoChat".equals(action))
    {
      this.activity.pausePlayback();
    }
  }
}
