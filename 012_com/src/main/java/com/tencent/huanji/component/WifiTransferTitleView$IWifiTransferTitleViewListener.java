/*
 * Callback contract for a title bar's back and action button clicks.
 */
package com.tencent.huanji.component;

public interface WifiTransferTitleView$IWifiTransferTitleViewListener
{
  void onBackClick();

  void onActionClick();
}
