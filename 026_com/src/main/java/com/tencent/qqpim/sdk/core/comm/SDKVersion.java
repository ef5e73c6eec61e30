/*
 * Holds fixed constants naming the SDK's version, version code and base build label.
 */
package com.tencent.qqpim.sdk.core.comm;

public class SDKVersion
{
  public static final String BASE_VERSION = "4.3build";
  public static final String PACKAGE_TIME = "2016年04月18日21:35:00";
  public static final int SDK_VERSION_CODE = 120;
  public static final String SDK_VERSION_NAME = "3.2";
}
