/*
 * Opens SharedPreferences in Context.MODE_MULTI_PROCESS, read by reflection so a missing constant
 * falls back to mode 0.
 */
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ReflectedMethods
{
  public static SharedPreferences loadMultiProcessSharePrefrence(Context paramContext, String paramString)
  {
    SharedPreferences localSharedPreferences;
    // A null context or null or empty name returns null.
    if ((paramContext != null) && (paramString != null) && (paramString.length() > 0))
    {
      int i = -1;
      try
      {
        Class localClass = Class.forName("android.content.Context");
        // The field is static, so the object passed to get is ignored.
        i = ((Integer)localClass.getField("MODE_MULTI_PROCESS").get(localClass)).intValue();
      }
      catch (Exception localException)
      {
      }
      localSharedPreferences = paramContext.getSharedPreferences(paramString, i == -1 ? 0 : i);
    }
    else
    {
      localSharedPreferences = null;
    }
    return localSharedPreferences;
  }
}
