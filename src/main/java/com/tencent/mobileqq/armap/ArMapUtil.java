package com.tencent.mobileqq.armap;

import com.tencent.mobileqq.utils.TimeFormatterUtils;

/** The AR map's helpers that the scan-fu config and manager use. */
public class ArMapUtil
{
  /** millis written with pattern (SimpleDateFormat), as the logs of the activity times show it. */
  public static String formatTime(long millis, String pattern)
  {
    return TimeFormatterUtils.formatTime(millis, false, pattern);
  }
}
