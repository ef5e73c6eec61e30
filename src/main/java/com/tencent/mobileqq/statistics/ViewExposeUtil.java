package com.tencent.mobileqq.statistics;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import mqq.app.AppRuntime;

/**
 * Times how long a view is shown: startViewExpose notes the start under the view's class and
 * instance, stopViewExpose hands the note back (and forgets it) so the caller reports the time.
 */
public class ViewExposeUtil
{
  private static final Map<String, ViewExposeUtil$ViewExposeUnit> units = new HashMap<String, ViewExposeUtil$ViewExposeUnit>();

  private static String key(Class<?> cls, int hashCode)
  {
    return cls.getName() + "_" + hashCode;
  }

  public static void startViewExpose(AppRuntime app, Class<?> cls, int hashCode, String actionName, int fromType)
  {
    ViewExposeUtil$ViewExposeUnit unit = new ViewExposeUtil$ViewExposeUnit();
    unit.actionName = actionName;
    unit.fromType = fromType;
    unit.startTime = SystemClock.elapsedRealtime();
    synchronized (units)
    {
      units.put(key(cls, hashCode), unit);
    }
  }

  /** The note that startViewExpose made for this view, or null. */
  public static ViewExposeUtil$ViewExposeUnit stopViewExpose(Class<?> cls, int hashCode)
  {
    synchronized (units)
    {
      return units.remove(key(cls, hashCode));
    }
  }
}
