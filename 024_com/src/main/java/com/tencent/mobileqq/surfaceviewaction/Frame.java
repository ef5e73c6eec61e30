/*
 * Frame rate plus per-frame x/y offsets, which BaseNode indexes by the sprite view's frame count.
 */
package com.tencent.mobileqq.surfaceviewaction;

public class Frame
{
    public int frameRate;
    /*
     * 记录每一帧的横坐标，纵坐标信息
     */
    public FrameData[] frames;

    public static class FrameData
    {
        public float offsetX;
        public float offsetY;
    }
}
