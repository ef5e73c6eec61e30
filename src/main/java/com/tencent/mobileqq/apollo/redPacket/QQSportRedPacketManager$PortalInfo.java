package com.tencent.mobileqq.apollo.redPacket;

/** A time span (ms) in which an activity shows its portal: the pendant's begin, the begin after the city's delay, the end, and the activity. */
public class QQSportRedPacketManager$PortalInfo implements java.io.Serializable
{
  public long beginTime;
  public long realBeginTime;
  public long endTime;
  public int activityId;
  public int type;

  public QQSportRedPacketManager$PortalInfo(long beginTime, long realBeginTime, long endTime, int activityId, int type)
  {
    this.beginTime = beginTime;
    this.realBeginTime = realBeginTime;
    this.endTime = endTime;
    this.activityId = activityId;
    this.type = type;
  }
}
