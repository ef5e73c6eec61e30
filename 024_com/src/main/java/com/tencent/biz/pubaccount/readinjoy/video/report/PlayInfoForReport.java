/*
 * Carries a video's duration and played time as values for reporting.
 */
package com.tencent.biz.pubaccount.readinjoy.video.report;

public class PlayInfoForReport
{
  public long duration;
  public long playTime;
}
