package com.tencent.mobileqq.apollo.redPacket;

import android.graphics.Bitmap;
import java.util.List;

/** The screen that shows the red packet entrances: the pendant, the portal, the count-down and the banner. */
public interface QQSportRedPacketManager$PortalShower
{
  void showPendant(int activityType, int activityId);

  void hidePendant();

  void showPortal(List pendantLogos, boolean highlight, int portalType);

  void hidePortal();

  void showCountDown(int seconds, Object[] starData);

  void hideCountDown();

  void setForbidRefresh(boolean forbid, int activityId);

  void showBanner(Bitmap banner);
}
