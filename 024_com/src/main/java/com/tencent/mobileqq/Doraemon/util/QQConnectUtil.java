/*
 * Only holds a log tag, which evaluates to "DoraemonOpenAPI.QQConnectUtil" from the class's simple
 * name.
 */
package com.tencent.mobileqq.Doraemon.util;

public class QQConnectUtil
{
  public static final String LOG_TAG = "DoraemonOpenAPI." + QQConnectUtil.class.getSimpleName();
}
