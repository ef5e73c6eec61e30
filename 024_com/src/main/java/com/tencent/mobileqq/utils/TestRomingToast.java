/*
 * Debug toast and error-flag hooks with no effect: ISDEBUG is false, the setters and showTestToast
 * do nothing, and both getters always return false.
 */
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.app.QQAppInterface;

import unnamed.MainThreadHandler;

public class TestRomingToast
{
  public static final boolean ISDEBUG = false;
  /**
   * Handler bound to the main looper, created when the class is first initialized.
   */
  static Handler mHandler = new MainThreadHandler(Looper.getMainLooper());
  
  public static void showTestToast(QQAppInterface app, String text) {}
  
  public static void setCloseSetErrorSharePre(Context context, String paramString, boolean paramBoolean) {}
  
  public static boolean getCloseSetErrorSharePre(Context context, String paramString)
  {
    return false;
  }
  
  public static void setCloseGetErrorSharePre(Context context, String paramString, boolean paramBoolean) {}
  
  public static boolean getCloseGetErrorSharePre(Context context, String paramString)
  {
    return false;
  }
}
