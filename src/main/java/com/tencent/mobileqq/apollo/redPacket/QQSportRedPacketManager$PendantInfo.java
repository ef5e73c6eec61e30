package com.tencent.mobileqq.apollo.redPacket;

/** A time span (ms) in which an activity shows its pendant. */
public class QQSportRedPacketManager$PendantInfo implements java.io.Serializable
{
  public long beginTime;
  public long endTime;

  public QQSportRedPacketManager$PendantInfo(long beginTime, long endTime)
  {
    this.beginTime = beginTime;
    this.endTime = endTime;
  }
}
