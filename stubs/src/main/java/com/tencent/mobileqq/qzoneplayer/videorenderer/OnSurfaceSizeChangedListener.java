package com.tencent.mobileqq.qzoneplayer.videorenderer;

/**
 * Stand-in for the feed video player library (qzoneplayer, the app maker's player, not served by
 * any registry): told when the video's drawing surface changes size. The app only hands it on.
 */
public interface OnSurfaceSizeChangedListener {
}
