/*
 * Final holder of four nested marker interfaces, none of which declares any constant or method.
 */
package com.tencent.mobileqq.apollo.redPacket;

public final class QQSportRedPacketConstants
{
  public static abstract interface BannerMode
  {
  }
  
  public static abstract interface ReportActionId
  {
  }
  
  public static abstract interface SvrResultCode
  {
  }
  
  public static abstract interface Wording
  {
  }
}
