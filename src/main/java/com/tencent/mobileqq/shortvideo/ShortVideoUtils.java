package com.tencent.mobileqq.shortvideo;

import android.os.Build;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.shortvideo.util.PtvSoDownLoadManager;

/**
 * Helpers of the short video screens.
 */
public class ShortVideoUtils
{
  /**
   * Whether the system can't lay a screen out full size behind a hidden status bar (the
   * LAYOUT_STABLE / LAYOUT_FULLSCREEN flags came with Jelly Bean); the guide screens then only set
   * the window's full-screen flag.
   */
  public static boolean isFullScreenUnsupported()
  {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
  }

  /** Loads the short video library that PtvSoDownLoadManager keeps; false when it is missing or can't load. */
  public static boolean loadShortVideoSo(AppInterface app)
  {
    return PtvSoDownLoadManager.loadSo(BaseApplicationImpl.getContext(), PtvSoDownLoadManager.VIDEO_SO);
  }
}
