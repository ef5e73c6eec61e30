/*
 * Plain holder for one bubble's parsed config.json: the color, the zoom point, and the optional
 * voice, keyword and height animations.
 */
package com.tencent.mobileqq.bubble;

import java.util.ArrayList;

public class BubbleLocalSetting$BubbleGifConfig {
    public int version;
    public String name;
    public int color;
    public int[] zoomPoint;
    public BubbleLocalSetting$AnimationConfig voiceAnimation;
    public ArrayList<BubbleLocalSetting$AnimationConfig> keyAnimations; //关键词动画
    public BubbleLocalSetting$AnimationConfig heightAnimation;
}
