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

    public String[] keyWords;
    public String[] extraKeywords;

    /**
     * 气泡类型
     */
    public int type;
}
