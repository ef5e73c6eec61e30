package com.syteria.business.datamodel;

/**
 * Plain holder for VIP display state; every field starts off or at zero.
 */
public class WidgetQzoneVipData
{
  public boolean isVipEnabled = false;
  public boolean isYearVip = false;
  public int vipLevel = 0;
  public int vipGrade = 0;
  public int vipScore = 0;
  public int vipRank = 0;
  public int vipStyle = 0;
  public int vipBadgeType = 0;
  public long vipExpireTime = 0L;
  public long vipStartTime = 0L;
  /** What the VIP cover widget shows (WidgetCacheQzoneVipData's values): vip, super vip, growth speed and ratio (%), when updated (s). */
  public boolean isVip = false;
  public boolean isSuperVip = false;
  public int vipSpeed = 0;
  public int vipRatio = 0;
  public int updateTime = 0;
  /** How the widget shows, and the mode a non-member sees it in. */
  public int displayMode = 0;
  public int defaultDisplayMode = 0;
}
