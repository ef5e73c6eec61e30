/*
 * String keys for intent extras; "selfuin" and "single" match the literal extras that
 * TabQQActivity.openQQ puts on its launch intent.
 */
package com.tencent.sc.activity;

public abstract interface TabQQActivity$Key
{
  public static final String FORCE_LOGIN = "need login";
  public static final String SELF_UIN = "selfuin";
  public static final String SINGLE = "single";
  public static final String UIN = "uin";
  public static final String UIN_TYPE = "uin type";
}
