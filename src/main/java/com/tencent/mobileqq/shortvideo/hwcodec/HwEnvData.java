package com.tencent.mobileqq.shortvideo.hwcodec;

/** The hardware encoder's settings for short video. */
public class HwEnvData
{
  public static boolean hardEncodeEnable;
  /** How long each slice that is sent ahead lasts, in milliseconds. */
  public static int presendSliceDurationMs = 1500;
}
