/*
 * Reports whether a tagged click comes less than one second after the last accepted click with the
 * same tag. Only one tag and its time are kept, shared by all callers.
 */
package com.tencent.biz.videostory;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.ttpic.baseutils.LogUtils;

public final class FastClickUtils
{
  private static Pair<String, Long> lastClick;
  
  private FastClickUtils() {}
  
  public static boolean isFastClick(@NonNull String tag)
  {
    boolean fastClick = false;
    Object lastTime;
    if ((lastClick == null) || (!TextUtils.equals(tag, (CharSequence)lastClick.first))) {
      lastTime = null;
    } else {
      lastTime = (Long)lastClick.second;
    }
    long now = SystemClock.elapsedRealtime();
    if ((lastTime != null) && (now - ((Long)lastTime).longValue() < 1000L))
    {
      LogUtils.w("FastClickUtils", "fast click ,tag  = " + tag + ", intervalTime = " + (now - ((Long)lastTime).longValue()));
      fastClick = true;
    }
    else
    {
      // Only accepted clicks update the stored time. Same-tag clicks at 0, 600 and 1100 ms return
      // false, true and false.
      lastClick = new Pair(tag, Long.valueOf(now));
    }
    return fastClick;
  }
}
