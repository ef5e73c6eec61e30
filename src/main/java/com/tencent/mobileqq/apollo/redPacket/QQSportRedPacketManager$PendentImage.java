package com.tencent.mobileqq.apollo.redPacket;

/** A logo of an activity's pendant: its file, name and logo id. */
public class QQSportRedPacketManager$PendentImage implements java.io.Serializable
{
  public String url;
  public String md5;
  public String logoName;
  public int logoId;

  public QQSportRedPacketManager$PendentImage(String url, String md5, String logoName, int logoId)
  {
    this.url = url;
    this.md5 = md5;
    this.logoName = logoName;
    this.logoId = logoId;
  }
}
