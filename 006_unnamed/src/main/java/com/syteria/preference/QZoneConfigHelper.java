/*
 * Static readers for numeric and string settings from the config singleton, each passing a
 * built-in default to getConfig. The two photo time getters multiply the stored value by 60000,
 * and the two cover getters split a comma-separated string or fall back to fixed arrays.
 */
package com.syteria.preference;

import android.text.TextUtils;

public class QZoneConfigHelper
{
  private static final int DEFAULT_REPORT_SAMPLES = 10;
  private static final int DEFAULT_REPORT_COUNT = 50;
  private static final int DEFAULT_REPORT_INTERVAL = 600000;
  private static final int DEFAULT_PHOTO_RESTRICT_BEGIN = 1200;
  private static final int DEFAULT_PHOTO_RESTRICT_END = 1350;
  private static final int DEFAULT_PHOTO_RESTRICT_FLAG = 0;

  public static int getAccReportSamples()
  {
    return QzoneConfig.getInstance().getConfig("WNSSetting", "AccReportSamples", 10);
  }

  public static int getAccReportCount()
  {
    return QzoneConfig.getInstance().getConfig("WNSSetting", "AccReportCount", 50);
  }

  public static int getAccReportInterval()
  {
    return QzoneConfig.getInstance().getConfig("WNSSetting", "AccReportInterval", 600000);
  }

  public static int getPhotoRestrictBeginTime()
  {
    // The default 1200 becomes 72,000,000; a stored value above 35791 overflows int when
    // multiplied.
    return 60000 * QzoneConfig.getInstance().getConfig("PhotoView", "RestrictBeginTime", 1200);
  }

  public static int getPhotoRestrictEndTime()
  {
    return 60000 * QzoneConfig.getInstance().getConfig("PhotoView", "RestrictEndTime", 1350);
  }

  public static int getPhotoRestrictFlag()
  {
    return QzoneConfig.getInstance().getConfig("PhotoView", "RestrictFlag", 0);
  }

  public static String[] getCoverUploadQuality()
  {
    String str = QzoneConfig.getInstance().getConfig("QzoneCover", "UploadQuality");
    if (!TextUtils.isEmpty(str))
      return str.split(",");
    // A null or empty setting gives three "70" entries.
    return new String[] { "70", "70", "70" };
  }

  public static String[] getCoverUploadResolution()
  {
    String str = QzoneConfig.getInstance().getConfig("QzoneCover", "UploadResolution");
    // '*' also acts as a separator, so "640*480,320*240" yields {"640","480","320","240"}.
    if (!TextUtils.isEmpty(str))
      return str.replace("*", ",").split(",");
    return new String[] { "640", "640", "640", "640", "640", "640" };
  }
}
