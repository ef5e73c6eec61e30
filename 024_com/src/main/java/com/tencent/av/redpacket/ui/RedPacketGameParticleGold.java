/*
 * Plays five gold frames once over 750 ms beside a detected emoji. loadSprites creates the frames
 * and layout sizes the box. alignToTarget, called after layout, places the box up and to the left
 * of the target's rect.
 */
package com.tencent.av.redpacket.ui;

import android.graphics.Rect;

import com.tencent.av.redpacket.AVRedPacketManager;

public class RedPacketGameParticleGold extends RedPacketGameParticleFrame
{
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public RedPacketGameParticleEmojiDetected target;

    public RedPacketGameParticleGold(RedPacketGameParticleEmojiDetected targetCase)
    {
        target = targetCase;
        frameDuration = 5 * 150;
    }

    @Override
    public void update(long currentTime)
    {
        super.update(currentTime);
        // Hidden after one pass instead of looping.
        setAlpha(currentTime - startTime <= frameDuration ? 255 : 0);
    }

    @Override
    public void layout(int padding, int containerHeight, int statusBarHeight, int navBarHeight)
    {
        width = padding * 399 / 750;
        height = padding * 279 / 750;
        offsetX = padding * 155 / 750;
        offsetY = padding * 252 / 750;
    }

    public void loadSprites(AVRedPacketManager avRedPacketManager)
    {
        frames = new RedPacketGameSprite[5];

        for (int i = 0; i < frames.length; i++)
        {
            // Loads images numbered 0, 2, 4, 6 and 8.
            frames[i] = new RedPacketGameSprite(avRedPacketManager.loadBitmap("qav_redpacket_gold_" + i * 2 + ".png"));
        }
    }

    public void alignToTarget()
    {
        Rect targetRect = target.getRect();
        // With width 1080 the offsets are 223 and 362 px, so the box starts that far left of and
        // above the target's top-left corner.
        int left = targetRect.left - offsetX;
        int top = targetRect.top - offsetY;
        setRect(left, top, left + width, top + height);
    }

    @Override
    public void release()
    {
        super.release();

        target = null;
    }
}
