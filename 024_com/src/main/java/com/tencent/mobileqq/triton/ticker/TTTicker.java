/*
 * Holds the frame-rate setting, 60 by default, and declares a native ticker callback that takes a
 * timestamp.
 */
package com.tencent.mobileqq.triton.ticker;

public class TTTicker {

  // 默认FPS
  private static int sFps = 60;

  public static int getsFps() {
    return sFps;
  }

  public static void setsFps(int sFps) {
    TTTicker.sFps = sFps;
  }

  public static native void nativeCallbackTicker(double timeStamp);
}
