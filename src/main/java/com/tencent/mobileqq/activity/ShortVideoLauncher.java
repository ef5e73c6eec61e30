package com.tencent.mobileqq.activity;

import android.app.Activity;

/**
 * What the gesture video guide (UserGuideAVGestureActivity) leaves for the short video start that
 * follows it: RESULT_FIRST_USER when the user chose to try it, RESULT_CANCELED when the guide was
 * skipped, closed or left for the main window.
 */
public class ShortVideoLauncher
{
  public static int resultCode = Activity.RESULT_CANCELED;
}
