package com.tencent.mobileqq.statistics;

/** One view's exposure as ViewExposeUtil notes it: the action to report, where from, and when it began. */
public class ViewExposeUtil$ViewExposeUnit
{
  public String actionName;
  public int fromType;
  /** SystemClock.elapsedRealtime() at the start. */
  public long startTime;
}
