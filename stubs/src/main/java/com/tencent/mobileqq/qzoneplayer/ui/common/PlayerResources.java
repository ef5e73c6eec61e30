package com.tencent.mobileqq.qzoneplayer.ui.common;

/**
 * Stand-in for the feed video player library (qzoneplayer, the app maker's player, not served by
 * any registry): the resources its views are made from. The app's controller views inflate their
 * own layouts, so it holds nothing.
 */
public class PlayerResources {
}
