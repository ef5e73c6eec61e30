package com.tencent.mobileqq.apollo.redPacket;

/** A file of the red packet config (an image, sound or font): where to fetch it and its MD5. */
public class QQSportRedPacketManager$MediaFile implements java.io.Serializable
{
  public String url;
  public String md5;

  public QQSportRedPacketManager$MediaFile(String url, String md5)
  {
    this.url = url;
    this.md5 = md5;
  }
}
