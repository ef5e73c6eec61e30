/*
 * A process-wide singleton holding a concurrent cache of SubArea objects keyed by string, together
 * with pixel sizes, widths, text sizes and colours computed once from screen density and width.
 * getCommentArea reuses the cached CommentTextArea for a key or creates and caches one, and sets
 * its position on every call. The first getInstance call also prefills the SubAreaShell pool.
 */
package com.tencent.qqreadinjoy.Feeds.comment;

import com.tencent.mobileqq.utils.ViewUtils;
import android.text.TextUtils;

import com.tencent.qqreadinjoy.Feeds.comment.data.Comment;

import java.util.concurrent.ConcurrentHashMap;

public class AreaManager {
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_FIVE = 5;
    public static final int STATE_SIX = 6;
    private static final int BASE_ID = 3040;
    private static AreaManager instance;
    /**
     * Static, so every caller shares one cache whatever instance it goes through; 1024 is only the
     * initial capacity.
     */
    private static ConcurrentHashMap areaCache = new ConcurrentHashMap(1024);
    /**
     * All these sizes are computed once, when the class initializes, and keep the screen width and
     * density of that moment.
     */
    public static final int SCREEN_WIDTH = ViewUtils.getScreenWidth() ;
    /**
     * The DP_ values round through FeedUIHelper, while the SCALED_ values truncate. At density
     * 2.75, dpToPx(5.5f) = round(15.125) = 15, but SCALED_5 = (int) 13.75 = 13.
     */
    public static final int DP_20 = FeedUIHelper.dpToPx(20);
    public static final int DP_1 = FeedUIHelper.dpToPx(1);
    public static final int DP_2 = FeedUIHelper.dpToPx(2);
    public static final int SCALED_3 = (int) (3 * ViewUtils.getDensity());
    public static final int DP_4 = FeedUIHelper.dpToPx(4);
    public static final int SCALED_5 = (int) (5 * ViewUtils.getDensity());
    public static final int DP_5_POINT_5 = FeedUIHelper.dpToPx(5.5f);
    public static final int DP_6 = FeedUIHelper.dpToPx(6);
    public static final int DP_7 = FeedUIHelper.dpToPx(7);
    public static final int SCALED_8 = (int) (8 * ViewUtils.getDensity());
    public static final int SCALED_10 = (int) (10 * ViewUtils.getDensity());
    /**
     * These go the other way, px to dp: at density 3, pxToDp(12) = 4.
     */
    public static final int DP_FROM_PX_12 = FeedUIHelper.pxToDp(12);
    public static final int SCALED_14 = (int) (14 * ViewUtils.getDensity());
    public static final int SCALED_15 = (int) (15 * ViewUtils.getDensity());
    public static final int SCALED_16 = (int) (16 * ViewUtils.getDensity());
    public static final int SCALED_18 = (int) (18 * ViewUtils.getDensity());
    public static final int SCALED_22 = (int) (22 * ViewUtils.getDensity());
    public static final int SCALED_24 = (int) (24 * ViewUtils.getDensity());
    public static final int SCALED_27 = (int) (27 * ViewUtils.getDensity());
    public static final int DP_FROM_PX_28 = FeedUIHelper.pxToDp(28);
    public static final int SCALED_32 = (int) (32 * ViewUtils.getDensity());
    public static final int DP_FROM_PX_34 = FeedUIHelper.pxToDp(34);
    public static final int SCALED_35 = (int) (35 * ViewUtils.getDensity());
    public static final int DP_FROM_PX_40 = FeedUIHelper.pxToDp(40);
    public static final int DP_FROM_PX_48 = FeedUIHelper.pxToDp(48);
    public static final int DP_FROM_PX_50 = FeedUIHelper.pxToDp(50);
    public static final int DP_FROM_PX_58 = FeedUIHelper.pxToDp(58);
    public static final int DP_FROM_PX_60 = FeedUIHelper.pxToDp(60);
    public static final int DP_FROM_PX_80 = FeedUIHelper.pxToDp(80);
    public static final int DP_0_POINT_5 = FeedUIHelper.dpToPx(0.5f);
    public static final int LIST_PADDING = SCALED_10;
    public static final int LIST_GAP = DP_4;
    /**
     * HORIZONTAL_PADDING is not final, but the widths below are computed from it at class init, so
     * a later change does not reach them. With a 1080 px screen at density 3, SCALED_16 = 48,
     * CONTENT_WIDTH = 1080 - 96 = 984 and CONTENT_WIDTH_INDENTED = 984 - 105 = 879.
     */
    public static int HORIZONTAL_PADDING = SCALED_16;
    public static int CONTENT_PADDING = HORIZONTAL_PADDING;
    public static int SCALED_85 = (int) (85 * ViewUtils.getDensity());
    public static int SCALED_50 = (int) (50 * ViewUtils.getDensity());
    public static int SCALED_40 = (int) (40 * ViewUtils.getDensity());
    public static int CONTENT_WIDTH = ViewUtils.getScreenWidth() - 2 * HORIZONTAL_PADDING;
    public static int CONTENT_WIDTH_WITH_FOOTER = ViewUtils.getScreenWidth() - 2 * HORIZONTAL_PADDING;
    public static int CONTENT_WIDTH_INDENTED = ViewUtils.getScreenWidth() - 2 * HORIZONTAL_PADDING
            - SCALED_35;
    public static int CONTENT_WIDTH_FULL = ViewUtils.getScreenWidth() - 2 * HORIZONTAL_PADDING;
    protected static float defaultTextSize = 15;
    protected static float titleTextSize = defaultTextSize;
    protected static int maxLines = 5;
    protected static float commentTextSize = 13;
    protected static float subTextSize = 12;
    public static float bodyTextSize = 12;
    protected static float captionTextSize = 12;

    protected static int COLOR_GREY_DARK = 0xFF707070;
    public static int COLOR_HIGHLIGHT = 0xFF295998;
    protected static int COLOR_GREY = 0xFFB0B0B0;

    /**
     * The pool is prefilled only inside the lock, on the call that creates the instance.
     */
    public static AreaManager getInstance() {
        if (instance == null) {
            synchronized (AreaManager.class) {
                if (instance == null) {
                    instance = new AreaManager();
                    SubAreaShell.prefillPool();
                }
            }
        }
        return instance;
    }

    private AreaManager() {
    }

    /**
     * trimCache, clearCache and clearAll all empty the whole cache.
     */
    public void trimCache() {
        clearCache();
    }

    public void clearCache() {
        areaCache.clear();
    }

    public void clearAll() {
        areaCache.clear();
    }

    public SubArea getArea(String key) {
        // A null or empty key returns null without touching the map.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return (SubArea) areaCache.get(key);
    }

    /**
     * Returns the area previously stored under the key, or null. A null area makes
     * ConcurrentHashMap throw.
     */
    public SubArea putArea(String key, SubArea area) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return (SubArea) areaCache.put(key, area);
    }

    public SubArea removeArea(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return (SubArea) areaCache.remove(key);
    }

    public SubArea getCommentArea(Comment comment, int position, String key) {
        // A null key skips the lookup. putArea then ignores that key, so the new area is not
        // cached and a fresh one is built on every call.
        SubArea area = null;
        if (key != null) {
            area = (SubArea) areaCache.get(key);
        }
        // A cached area keeps the comment it was built with; later calls for the same key only
        // update its position.
        if (area == null) {
            area = new CommentTextArea(1);
            ((CommentTextArea) area).setComment(comment);
            putArea(key, area);
        }
        ((CommentTextArea) area).position = position;
        return area;
    }

    protected static final int DEFAULT_LINE_COUNT = 5;
}
