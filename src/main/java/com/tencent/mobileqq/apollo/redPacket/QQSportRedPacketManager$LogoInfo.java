package com.tencent.mobileqq.apollo.redPacket;

/** A logo of the red packet config: its id, name, logo image and name image. */
public class QQSportRedPacketManager$LogoInfo implements java.io.Serializable
{
  public int id;
  public String name;
  public QQSportRedPacketManager$MediaFile logoImage;
  public QQSportRedPacketManager$MediaFile nameImage;
}
