package com.tencent.qqmini.sdk;

public final class BuildConfig
{
  @Deprecated
  public static final String APPLICATION_ID = "com.tencent.qqmini.sdk";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "internal";
  public static final String LIBRARY_PACKAGE_NAME = "com.tencent.qqmini.sdk";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.7.0_8_b448de1";
}
