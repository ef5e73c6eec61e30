/*
 * Plain mutable record holding one filter's display and product fields, bound to the
 * FilterChatPartnerJsonData instance passed at construction.
 */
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
  /**
   * Set once in the constructor and never reassigned.
   */
  final FilterChatPartnerJsonData owner;

  public FilterChatPartnerJsonData$FilterItem(FilterChatPartnerJsonData data)
  {
    owner = data;
  }
}
