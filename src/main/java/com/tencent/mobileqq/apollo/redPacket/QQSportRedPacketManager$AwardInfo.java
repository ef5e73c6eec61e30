package com.tencent.mobileqq.apollo.redPacket;

/** An award of an activity: its name, greeting, type (a cash award with an image or a video banner) and files.
 * No file gives the type values: these follow the banner types the red packet screen maps them to (1 image, 2 video). */
public class QQSportRedPacketManager$AwardInfo implements java.io.Serializable
{
  public static final int AWARD_TYPE_CASH_IMAGE = 1;
  public static final int AWARD_TYPE_CASH_VIDEO = 2;

  public int id;
  public int logoId;
  public int type;
  public String awardName;
  public String gretting;
  public QQSportRedPacketManager$MediaFile awardBgImage;
  public QQSportRedPacketManager$MediaFile awardVideoImage;
  public QQSportRedPacketManager$MediaFile awardVideo;
  public QQSportRedPacketManager$MediaFile logoImage;
  public QQSportRedPacketManager$MediaFile nameImage;
}
