package com.tencent.mobileqq.apollo.redPacket;

import com.tencent.mobileqq.apollo.redPacket.eve.EveRedPacketConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The red packet config (parsed from the configuration service's pages): its id and version, wordings,
 * files, cities, logos, activities with their portals and banners, and the new year's eve config. */
public class QQSportRedPacketManager$RedPacketConfig implements java.io.Serializable
{
  public int id;
  public int version;
  public int mostDelayTime;
  public long eveStartTime;
  public long eveEndTime;
  public EveRedPacketConfig eveRedPacketConfig;
  public String supportText;
  public String supportUrl;
  public QQSportRedPacketManager$MediaFile font;
  public QQSportRedPacketManager$MediaFile nodTip;
  public QQSportRedPacketManager$MediaFile runPic;
  public HashMap<Integer, String> wordings = new HashMap<Integer, String>();
  public List<QQSportRedPacketManager$MediaFile> goldCards = new ArrayList<QQSportRedPacketManager$MediaFile>();
  public HashMap<String, QQSportRedPacketManager$MediaFile> luckyStep = new HashMap<String, QQSportRedPacketManager$MediaFile>();
  public HashMap<Integer, QQSportRedPacketManager$MediaFile> musicMap = new HashMap<Integer, QQSportRedPacketManager$MediaFile>();
  public HashMap<Integer, QQSportRedPacketManager$AdcodeInfo> adcodeInfoMap = new HashMap<Integer, QQSportRedPacketManager$AdcodeInfo>();
  public List<QQSportRedPacketManager$LogoInfo> logoInfos = new ArrayList<QQSportRedPacketManager$LogoInfo>();
  public List<QQSportRedPacketManager$StarInfo> starInfos = new ArrayList<QQSportRedPacketManager$StarInfo>();
  public List<QQSportRedPacketManager$ActivityInfo> activityInfos = new ArrayList<QQSportRedPacketManager$ActivityInfo>();
  public List<QQSportRedPacketManager$PortalInfo> portalInfos = new ArrayList<QQSportRedPacketManager$PortalInfo>();
  public List<QQSportRedPacketManager$BBannerInfo> BBannerInfos = new ArrayList<QQSportRedPacketManager$BBannerInfo>();

  @Override
  public String toString()
  {
    return "RedPacketConfig{id=" + id + ", version=" + version + ", activities=" + activityInfos.size() + ", portals=" + portalInfos.size()
        + ", banners=" + BBannerInfos.size() + ", cities=" + adcodeInfoMap.size() + "}";
  }
}
