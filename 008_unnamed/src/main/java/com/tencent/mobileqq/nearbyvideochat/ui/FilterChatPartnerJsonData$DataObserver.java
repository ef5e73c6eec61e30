/*
 * Callback contract carrying one no-argument notice that data changed.
 */
package com.tencent.mobileqq.nearbyvideochat.ui;

public interface FilterChatPartnerJsonData$DataObserver
{
  void onDataChanged();
}
