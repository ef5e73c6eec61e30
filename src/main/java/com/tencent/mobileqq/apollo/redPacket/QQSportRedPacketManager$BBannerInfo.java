package com.tencent.mobileqq.apollo.redPacket;

/** A banner of an activity and the time span (ms) it shows in. */
public class QQSportRedPacketManager$BBannerInfo implements java.io.Serializable
{
  public int id;
  public long beginTime;
  public long endTime;
  public QQSportRedPacketManager$MediaFile image;
}
