package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ReflectedMethods
{
  /**
   * Returns null for a null context or a null or empty name.
   */
  public static SharedPreferences loadMultiProcessSharePrefrence(Context context, String fileName)
  {
    SharedPreferences prefs;
    if ((context != null) && (fileName != null) && (fileName.length() > 0))
    {
      int mode = -1;
      try
      {
        Class contextClass = Class.forName("android.content.Context");
        // The field is static, so the argument to get is ignored. If the lookup fails, mode stays -1
        // and mode 0 is used instead.
        mode = ((Integer)contextClass.getField("MODE_MULTI_PROCESS").get(contextClass)).intValue();
      }
      catch (Exception ignored)
      {
      }
      prefs = context.getSharedPreferences(fileName, mode == -1 ? 0 : mode);
    }
    else
    {
      prefs = null;
    }
    return prefs;
  }
}
