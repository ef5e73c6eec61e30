/*
 * Holds a shared frame rate value, 60 by default, and declares a native callback taking a time
 * value.
 */
package com.tencent.mobileqq.minigame.ticker;

/**
 * 定时器
 */
public class TTTicker {

    private static int fps = 60;

    public static int getsFps() {
        return fps;
    }

    public static void setsFps(int fps) {
        TTTicker.fps = fps;
    }

    // jni native
    public static native void nativeCallbackTicker(double time);
}
