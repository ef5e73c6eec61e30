package com.tencent.mobileqq.apollo.redPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** An activity of the red packet config (type 1 the new year's eve, 2 the new year): its times (ms), the
 * begin after the city delays, its wordings by type, pendants, awards and the spans it may not be refreshed in. */
public class QQSportRedPacketManager$ActivityInfo implements java.io.Serializable
{
  public int id;
  public int type;
  public long beginTime;
  public long endTime;
  public long grabBeginTime;
  public long grabEndTime;
  public long realBegin;
  public int diffTime;
  public HashMap<Integer, String> activityTips = new HashMap<Integer, String>();
  public List<QQSportRedPacketManager$PendantInfo> pendantInfos = new ArrayList<QQSportRedPacketManager$PendantInfo>();
  public QQSportRedPacketManager$PendentImage pendantImage;
  public List<QQSportRedPacketManager$PendentImage> pendantImageList = new ArrayList<QQSportRedPacketManager$PendentImage>();
  public QQSportRedPacketManager$MediaFile awardLogoBGImage;
  public List<QQSportRedPacketManager$AwardInfo> awardInfoList = new ArrayList<QQSportRedPacketManager$AwardInfo>();
  public List<QQSportRedPacketManager$RefreshBan> refreshBans = new ArrayList<QQSportRedPacketManager$RefreshBan>();
}
