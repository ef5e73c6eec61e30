package com.tencent.mobileqq.earlydownload.xmldata;

/**
 * The resource config of the video libraries ("qq.android.qav.so") that the resource config
 * server sends: where to fetch them, their MD5 and version. No file gives its fields beyond its
 * name; the server is not in this build, so none is ever stored (EarlyDataFactory).
 */
public class QavSoData
{
  public static final String NAME = "qq.android.qav.so";
}
