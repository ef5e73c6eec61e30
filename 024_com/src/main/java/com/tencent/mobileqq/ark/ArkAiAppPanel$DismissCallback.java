package com.tencent.mobileqq.ark;

import java.util.List;

/**
 * Notified with the panel's app info list when the panel is dismissed.
 */
public abstract interface ArkAiAppPanel$DismissCallback
{
  public abstract void onDismiss(List<ArkAiInfo> aiInfos);
}
