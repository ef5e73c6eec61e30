/*
 * Thin static wrappers over QLog for debug, info, warning and error logging. Each forwards the tag
 * and message with a fixed second argument: 2 for debug and the message-only error, 1 for the
 * rest.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.richtext;

import com.tencent.qphone.base.util.QLog;

public class LogUtils
{
  public static void logDebug(String paramString1, String paramString2)
  {
    QLog.d(paramString1, 2, paramString2);
  }
  
  public static void logError(String paramString1, String paramString2, Throwable paramThrowable)
  {
    QLog.e(paramString1, 1, paramString2, paramThrowable);
  }
  
  public static void logErrorMessage(String paramString1, String paramString2)
  {
    QLog.e(paramString1, 2, paramString2);
  }
  
  public static void logInfo(String paramString1, String paramString2)
  {
    QLog.i(paramString1, 1, paramString2);
  }
  
  public static void logWarning(String paramString1, String paramString2)
  {
    QLog.w(paramString1, 1, paramString2);
  }
}
