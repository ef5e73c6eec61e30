package com.tencent.mobileqq.scanfu;

/**
 * What shows the scan-fu activity in the conversation list: its pull-down entrance, the breathing
 * splash lights and the pendants. type 0 is the preheat stage, 1 the formal one.
 */
public interface ScanFuManager$ScanFuShower
{
  boolean isSplashLightShowing(int type);

  boolean isPendantShowing(int type);

  void onEntranceChanged(boolean open);

  void onBreatheChanged(boolean breathing, int type);

  void onPendantChanged(boolean pendanting, int type);
}
