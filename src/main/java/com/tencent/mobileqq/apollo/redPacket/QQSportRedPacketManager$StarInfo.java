package com.tencent.mobileqq.apollo.redPacket;

/** The star head of an activity's star animation: its image, the star's name and the activity id. */
public class QQSportRedPacketManager$StarInfo implements java.io.Serializable
{
  public String url;
  public String md5;
  public String name;
  public int activityId;

  public QQSportRedPacketManager$StarInfo(String url, String md5, String name, int activityId)
  {
    this.url = url;
    this.md5 = md5;
    this.name = name;
    this.activityId = activityId;
  }
}
