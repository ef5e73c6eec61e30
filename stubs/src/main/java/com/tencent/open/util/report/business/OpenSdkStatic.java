package com.tencent.open.util.report.business;

/**
 * Stand-in for the open SDK's statistics reporter (its back end is not rebuilt). Callers only
 * take the instance before reporting through ReportManager.
 */
public class OpenSdkStatic
{
  private static OpenSdkStatic instance;

  public static synchronized OpenSdkStatic getInstance()
  {
    if (instance == null)
      instance = new OpenSdkStatic();
    return instance;
  }
}
