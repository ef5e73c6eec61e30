/*
 * Callbacks a WifiTransferMediaAdapter fires when loading finishes and when its count changes.
 */
package com.tencent.huanji.adapter;

public abstract interface WifiTransferMediaAdapter$IWifiTransferMediaAdapterListener
{
  public abstract void onAdapterEmpty();
  
  public abstract void onCountChanged(WifiTransferMediaAdapter paramWifiTransferMediaAdapter, int paramInt);
}
