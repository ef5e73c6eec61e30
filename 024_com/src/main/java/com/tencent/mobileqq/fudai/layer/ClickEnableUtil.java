package com.tencent.mobileqq.fudai.layer;

public class ClickEnableUtil
{
  private static long lastClickTime;
  private static long currentClickTime;
  
  // Returns true only if more than 500 ms have passed since the previous call.
  public static boolean isClickAllowed()
  {
    // Both click paths share this state, so a wallet tap also blocks a coupon tap within the
    // window.
    currentClickTime = System.currentTimeMillis();
    boolean bool;
    if (currentClickTime - lastClickTime > 500L) {
      bool = true;
    } else {
      bool = false;
    }
    // Updated even on a rejected call, so taps under 500 ms apart keep being refused.
    lastClickTime = currentClickTime;
    return bool;
  }
}
