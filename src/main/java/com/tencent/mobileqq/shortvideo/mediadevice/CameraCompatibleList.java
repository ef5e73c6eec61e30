package com.tencent.mobileqq.shortvideo.mediadevice;

import android.os.Build;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Device models whose camera needs special handling, one list a quirk (its key). A model is
 * matched as "MANUFACTURER;MODEL" or by MODEL alone. No quirks are listed in this build.
 */
public class CameraCompatibleList
{
  /** Cameras mounted upside down: their preview turns 270 degrees instead of 90. */
  public static final String KEY_ROTATE_270 = "rotate_270";
  /** Cameras that fail on autofocus requests. */
  public static final String noAutoFocusList = "no_auto_focus";
  /** Cameras whose preview may be handed on to the next preview view rather than opened again. */
  public static final String reusePreviewList = "reuse_preview";

  private static final Map<String, Set<String>> lists = new HashMap<String, Set<String>>();

  static
  {
    lists.put(KEY_ROTATE_270, new HashSet<String>(Arrays.<String>asList()));
    lists.put(noAutoFocusList, new HashSet<String>(Arrays.<String>asList()));
    lists.put(reusePreviewList, new HashSet<String>(Arrays.<String>asList()));
  }

  /** Whether this device is in the list of quirk key. */
  public static boolean contains(String key)
  {
    Set<String> models = lists.get(key);
    return models != null && (models.contains(Build.MANUFACTURER + ";" + Build.MODEL) || models.contains(Build.MODEL));
  }

  public static boolean isListed(String key)
  {
    return contains(key);
  }
}
