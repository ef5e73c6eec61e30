package com.tencent.mobileqq.apollo.redPacket;

/** Where the account was last found: the city's adcode, the place and when (ms). */
public class QQSportRedPacketManager$CityInfo
{
  public int adcode;
  public double latitude;
  public double longitude;
  public long updateTime;
}
