/*
 * Declares integer resource ids for the feed video player, grouped by kind into nested interfaces.
 * Each group extends the matching PlayerResources group, so one name such as FeedResources.ColorId
 * reaches both the player's ids and the feed's. In each group FEED_BASE is the lowest value, and
 * the feed ids are numbered above it.
 */
package com.tencent.mobileqq.qzoneplayer.video;

import com.tencent.mobileqq.qzoneplayer.ui.common.PlayerResources;

public abstract interface FeedResources extends PlayerResources
{
  /**
   * Color ids run from FEED_BASE 1638 up to DEFAULT_BACKGROUND 1642 with no gaps.
   */
  public static abstract interface ColorId extends PlayerResources.ColorId
  {
    public static final int COLOR_L1 = 1641;
    public static final int COLOR_T2 = 1640;
    public static final int DEFAULT_BACKGROUND = 1642;
    public static final int FEED_BASE = 1638;
    public static final int VIDEO_REMARK_BG = 1639;
  }

  /**
   * FEED_BASE_END is 1118, the same value as VIDEO_PLAY_BOTTOM_SHADOW, so the two names share one
   * id; the LIVE_VIDEO_STATUS and VIDEO_PLAY_FLOAT ids, 1119 to 1124, lie above it, and no
   * constant takes 1107 or 1108.
   */
  public static abstract interface DrawableId extends PlayerResources.DrawableId
  {
    public static final int FEEDS_VIDEO_TIMER_BG = 1109;
    public static final int FEED_ADVERTISE_VIDEO_MORE_BUTTON = 1105;
    public static final int FEED_ADVERTISE_VIDEO_REPLAY_BUTTON = 1106;
    public static final int FEED_BASE = 1102;
    public static final int FEED_BASE_END = 1118;
    public static final int FEED_BUTTON_PLAY_VIDEO = 1104;
    public static final int LIVE_VIDEO_STATUS_END = 1122;
    public static final int LIVE_VIDEO_STATUS_LIVE = 1123;
    public static final int LIVE_VIDEO_STATUS_REPLAY = 1124;
    public static final int VIDEO_BTN_RETRY = 1114;
    public static final int VIDEO_LOADED_BG = 1111;
    public static final int VIDEO_LOADING_BG = 1110;
    public static final int VIDEO_PLAYER_SOUND_POPUP = 1113;
    public static final int VIDEO_PLAY_BG = 1103;
    public static final int VIDEO_PLAY_BOTTOM_SHADOW = 1118;
    public static final int VIDEO_PLAY_COUNT_LEFT_DRAWABLE = 1117;
    public static final int VIDEO_PLAY_FLOAT_MORE = 1119;
    public static final int VIDEO_PLAY_FLOAT_REDPACKET = 1120;
    public static final int VIDEO_PLAY_FLOAT_REPLAY = 1121;
    public static final int VIDEO_TIME_BG = 1112;
    public static final int VIDEO_TIME_LEFT_DRAWABLE = 1116;
    public static final int VIDEO_TOAST_ERROR = 1115;
  }

  /**
   * FEED_BASE is 6 and OPERATION_CONTAINER is 7, the one feed layout id above it.
   */
  public static abstract interface LayoutId extends PlayerResources.LayoutId
  {
    public static final int FEED_BASE = 6;
    public static final int OPERATION_CONTAINER = 7;
  }

  /**
   * FEED_BASE_END 4377 equals FEED_RAW_SPHERE_OBJ, so FEED_BASE to FEED_BASE_END inclusive covers
   * the vertex shader, fragment shader and sphere model ids; no constant takes 4376.
   */
  public static abstract interface RawId extends PlayerResources.RawId
  {
    public static final int FEED_BASE = 4373;
    public static final int FEED_BASE_END = 4377;
    public static final int FEED_RAW_360_FRAG_SHADER = 4375;
    public static final int FEED_RAW_360_VERTEX_SHADER = 4374;
    public static final int FEED_RAW_SPHERE_OBJ = 4377;
  }

  /**
   * String ids fill 1366 to 1380 without gaps above FEED_BASE 1365.
   */
  public static abstract interface StringId extends PlayerResources.StringId
  {
    public static final int FEED_ADV_VIDEO_ACTION_GET_MORE = 1366;
    public static final int FEED_ADV_VIDEO_ACTION_REPLAY = 1367;
    public static final int FEED_BASE = 1365;
    public static final int FEED_TENCENT_VIDEO_ACTION_GET_MORE = 1368;
    public static final int FEED_TENCENT_VIDEO_ACTION_REPLAY = 1369;
    public static final int FEED_VIDEO_CLICK_RETRY = 1377;
    public static final int FEED_VIDEO_COPYRIGHT_LIMIT = 1376;
    public static final int FEED_VIDEO_DELETE = 1374;
    public static final int FEED_VIDEO_FLOAT_MORE = 1378;
    public static final int FEED_VIDEO_FLOAT_REDPACKET = 1379;
    public static final int FEED_VIDEO_FLOAT_REPLAY = 1380;
    public static final int FEED_VIDEO_IP_LIMIT = 1375;
    public static final int FEED_VIDEO_LOAD_FAILED = 1371;
    public static final int FEED_VIDEO_LOAD_TIME_OUT = 1370;
    public static final int FEED_VIDEO_NETWORK_CONNECTION_FAILED = 1372;
    public static final int FEED_VIDEO_NETWORK_DISABLE = 1373;
  }

  /**
   * View ids sit above FEED_BASE 573, up to 581; no constant takes 575.
   */
  public static abstract interface ViewId extends PlayerResources.ViewId
  {
    public static final int AUTHOR_NICKNAME = 579;
    public static final int AVATAR_CONTAINER = 578;
    public static final int DISPLAY_FEED_TIME = 580;
    public static final int FEED_BASE = 573;
    public static final int OPERATION_UPPER_SHADOW = 581;
    public static final int PLAYER_CLOSE_VIDEO_BTN = 577;
    public static final int PLAYER_ORIGINAL_VIDEO_BTN = 576;
    public static final int REC_FEED_INDEX_KEY = 574;
  }
}
