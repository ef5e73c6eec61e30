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

  /** Where short videos are kept: the thumbnails in one folder, the videos in one folder per peer. */
  public static final String SHORT_VIDEO_DIR = com.tencent.mobileqq.app.AppConstants.SDCARD_PATH + "shortvideo/";

  /** The thumbnail file of the video whose thumbnail has this md5, with extension ext. */
  public static String getThumbPath(String thumbMd5, String ext)
  {
    return SHORT_VIDEO_DIR + "thumbs/" + thumbMd5 + "." + ext;
  }

  /** The file of the message's video, with extension ext. */
  public static String getVideoPath(com.tencent.mobileqq.data.MessageForShortVideo video, String ext)
  {
    return SHORT_VIDEO_DIR + video.frienduin + "/" + video.md5 + "." + ext;
  }

  /** Loads the short video library that PtvSoDownLoadManager keeps; false when it is missing or can't load. */
  public static boolean loadShortVideoSo(AppInterface app)
  {
    boolean loaded = PtvSoDownLoadManager.loadSo(BaseApplicationImpl.getContext(), PtvSoDownLoadManager.VIDEO_SO);
    if (loaded)
      videoSoLoaded = true;
    return loaded;
  }

  private static volatile boolean videoSoLoaded;

  /** Whether loadShortVideoSo has loaded the short video library. */
  public static boolean isVideoSoLoaded()
  {
    return videoSoLoaded;
  }

  private static volatile boolean initialized;

  /** Whether initialize has loaded the short video library. */
  public static boolean isInitialized()
  {
    return initialized;
  }

  /** Loads the short video library once; isInitialized tells whether it could. */
  public static void initialize(AppInterface app)
  {
    if (!initialized)
      initialized = loadShortVideoSo(app);
  }

  /** A file size as the phone shows it (e.g. "2.5 MB"). */
  public static String formatFileSize(android.content.Context context, long size)
  {
    return android.text.format.Formatter.formatFileSize(context, size);
  }
}
