/*
 * Process-wide singleton that keeps an application context and answers image-quality lookups with
 * the QUALITY_* codes; every lookup returns QUALITY_NORMAL (2), whatever id or network type is
 * passed.
 */
package com.syteria.preference;

import android.content.Context;

public class ImageQualityPreference
{
  private static final int QUALITY_DEFAULT = 2;
  private static ImageQualityPreference sInstance;
  private static final String NAME = "_image_preference";
  private static final String SETTING_QUALITY = ImageQualityPreference.class.getName() + "_image_quality";
  private static final String SETTING_QUALITY_WIFI = ImageQualityPreference.class.getName() + "_image_quality_wifi";
  private static final String SETTING_QUALITY_3G = ImageQualityPreference.class.getName() + "_image_quality_3g";
  private static final String SETTING_QUALITY_2G = ImageQualityPreference.class.getName() + "_image_quality_2g";
  public static final int QUALITY_NONE = 0;
  public static final int QUALITY_AUTO = 1;
  public static final int QUALITY_NORMAL = 2;
  public static final int QUALITY_BIG = 3;
  public static final int QUALITY_HD = 4;
  public static final int TYPE_GLOBAL = -1;
  public static final int TYPE_WIFI = 1;
  public static final int TYPE_3G = 2;
  public static final int TYPE_2G = 3;
  private Context appContext;

  private ImageQualityPreference(Context context)
  {
    // getApplicationContext can return null, hence the fallback; holding the application context
    // keeps the static instance from pinning an Activity.
    Context localContext = context.getApplicationContext();
    this.appContext = (localContext != null ? localContext : context);
  }

  public int getQuality(long id)
  {
    // Passes -1, the TYPE_GLOBAL value, as the network type.
    return getQuality(id, -1);
  }

  public int getQuality(long id, int networkType)
  {
    return 2;
  }

  public static ImageQualityPreference getInstance(Context context)
  {
    // Lazy creation under the class lock; only the first caller's context is used and later
    // contexts are ignored.
    synchronized (ImageQualityPreference.class)
    {
      if (sInstance == null)
        sInstance = new ImageQualityPreference(context);
    }
    return sInstance;
  }
}
