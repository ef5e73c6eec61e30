package com.tencent.mobileqq.apollo.redPacket;

/** A time span (ms) in which the red packet portal may not be refreshed. */
public class QQSportRedPacketManager$RefreshBan implements java.io.Serializable
{
  public long beginTime;
  public long endTime;
}
