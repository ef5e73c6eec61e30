package com.tencent.mobileqq.earlydownload;

/**
 * The resource configs of the early downloads (video libraries and the like), as the resource
 * config server sends them. That server is not in this build (QavSoDownloadHandler): no config is
 * stored, so loadData finds none.
 */
public class EarlyDataFactory
{
  /** The stored config of the given type, or null when the server has sent none. */
  public static Object loadData(Class<?> cls)
  {
    return null;
  }
}
