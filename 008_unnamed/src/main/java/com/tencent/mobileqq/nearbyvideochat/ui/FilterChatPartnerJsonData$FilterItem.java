package com.tencent.mobileqq.nearbyvideochat.ui;

public class FilterChatPartnerJsonData$FilterItem
{
  public int filterType;
  public String picUrl;
  public boolean enabled;
  public int productId;
  public String title;
  public int productPrice;
  public String time;
  public String summary;
  public String filterButtonIconUrl;
  public String filterButtonString;
  public String productName;
  public String extraText;
  /** The minutes of the day (Beijing time) between which the filter is open; -1 when always. */
  public int openStartMin = -1;
  public int openEndMin = -1;
  public String[] matchTips;
  public String vipTitle;
  /**
   * The data object that created this item. Neither parse nor the defaults set enabled.
   */
  final FilterChatPartnerJsonData owner;

  public FilterChatPartnerJsonData$FilterItem(FilterChatPartnerJsonData data)
  {
    owner = data;
  }

  /** The filter's opening hours, "HH:mm-HH:mm". */
  public String getOpenTime()
  {
    return String.format("%02d:%02d-%02d:%02d", openStartMin / 60 % 24, openStartMin % 60, openEndMin / 60 % 24, openEndMin % 60);
  }
}
