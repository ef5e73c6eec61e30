package com.tencent.mobileqq.apollo.redPacket;

/** A city of the red packet config (by adcode): its name and the delay (s) of its activities. */
public class QQSportRedPacketManager$AdcodeInfo implements java.io.Serializable
{
  public int adcode;
  public String name;
  public int delayTime;
}
