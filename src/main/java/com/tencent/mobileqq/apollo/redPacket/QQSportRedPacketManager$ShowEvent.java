package com.tencent.mobileqq.apollo.redPacket;

import java.util.List;

/** What the entrances show now, as the manager worked it out for the PortalShower. */
public class QQSportRedPacketManager$ShowEvent
{
  public int activityId;
  public int activityType;
  public boolean showPendant;
  public boolean showPortal;
  public List pendantLogos;
  public boolean portalHighlight;
  public int portalType;
  public boolean showCountDown;
  public long countDownTime;
  public Object[] starData;
  public boolean forbidRefresh;
  public boolean inGrabTime;
}
