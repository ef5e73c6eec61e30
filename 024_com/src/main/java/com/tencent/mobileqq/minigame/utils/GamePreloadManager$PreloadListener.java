/*
 * Declares an empty interface with no methods to implement.
 */
package com.tencent.mobileqq.minigame.utils;

public interface GamePreloadManager$PreloadListener {}
