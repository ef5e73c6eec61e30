/*
 * Static helpers that forward a tag and message to QLog at debug, info, warning or error level, so
 * callers do not call QLog directly.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.richtext;

import com.tencent.qphone.base.util.QLog;

public class LogUtils
{
  public static void logDebug(String tag, String msg)
  {
    QLog.d(tag, 2, msg);
  }
  
  /**
   * Only this variant forwards a Throwable; logErrorMessage logs at the same level without one and
   * passes 2 rather than 1.
   */
  public static void logError(String tag, String msg, Throwable tr)
  {
    QLog.e(tag, 1, msg, tr);
  }
  
  public static void logErrorMessage(String tag, String msg)
  {
    QLog.e(tag, 2, msg);
  }
  
  public static void logInfo(String tag, String msg)
  {
    QLog.i(tag, 1, msg);
  }
  
  public static void logWarning(String tag, String msg)
  {
    QLog.w(tag, 1, msg);
  }
}
