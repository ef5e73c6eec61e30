package com.tencent.mobileqq.activity.richmedia;

import android.app.Activity;

/** What the camera state manager may do to the capture screen that owns it. */
public class FlowCameraMqqAction
{
  public final Activity activity;

  FlowCameraMqqAction(Activity activity)
  {
    this.activity = activity;
  }

  public static FlowCameraMqqAction getAction(Activity activity)
  {
    return new FlowCameraMqqAction(activity);
  }

  /** Whether the screen is still there to show the camera. */
  public boolean isAlive()
  {
    return this.activity != null && !this.activity.isFinishing();
  }
}
