package com.tencent.mobileqq.bubble;

public class BubbleLocalSetting$AnimationConfig {
    /**
     * 语音泡泡类型
     */
    public static final int TYPE_VOICE = 0;
    /**
     * 关键词泡泡类型
     */
    public static final int TYPE_KEYWORD = 1;
    /**
     * 动态高度气泡类型
     */
    public static final int TYPE_HEIGHT = 2;

    public int[] rect;
    public int count;
    public String directory = "";
    public String align;
    public int extra;
    public int time;
    public int cycleCount;
    public int[] heightInterval;
    /** Name of the effect's frame directory, e.g. "voice". */
    public String animName;
    /** Where the effect hangs on the bubble: "T", "L", "TL", "B" or "BL". */
    public String anchor;
    /** Frames to wait before the effect starts, and milliseconds between frames. */
    public int delay;
    public int interval;
    /** Times the effect plays. */
    public int repeat;
    /** Words in a message that trigger the effect. */
    public String[] keywords;

    public String[] keyWords;
    public String[] extraKeywords;

    /**
     * 气泡类型
     */
    public int type;
}
