/*
 * Plays a one-shot focus burst centred on a detected emoji, at 150 ms per frame, with alpha 255
 * while one pass lasts and 0 afterwards. It does not follow the target each frame, so
 * alignToTarget must be called after layout to place it. setLarge switches between a 6-frame set
 * and a 10-frame set.
 */
package com.tencent.av.redpacket.ui;

import android.graphics.Rect;

import com.tencent.av.redpacket.AVRedPacketManager;

public class RedPacketGameParticleFocusDetected extends RedPacketGameParticleFrame
{
    public boolean isLarge;
    public int normalWidth;
    public int normalHeight;
    public RedPacketGameSprite[] largeSprites;
    public RedPacketGameParticleEmojiDetected target;
    public RedPacketGameSprite[] normalSprites;

    public RedPacketGameParticleFocusDetected(RedPacketGameParticleEmojiDetected targetCase)
    {
        normalSprites = new RedPacketGameSprite[6];
        largeSprites = new RedPacketGameSprite[10];
        target = targetCase;
        frames = normalSprites;
        // The normal set runs 6 × 150 = 900 ms.
        frameDuration = 6 * 150;
    }

    @Override
    public void update(long currentTime)
    {
        super.update(currentTime);
        // Alpha drops to 0 after one pass of the current set, although the base class keeps
        // looping frames.
        setAlpha(currentTime - startTime <= frameDuration ? 255 : 0);
    }

    @Override
    public void layout(int padding, int containerHeight, int statusBarHeight, int navBarHeight)
    {
        normalWidth = padding * 500 / 750;
        normalHeight = padding * 500 / 750;
    }

    public void alignToTarget()
    {
        Rect targetRect = target.getRect();

        // Uses normalWidth and normalHeight for both sets; with width 1080 the square is 720 px.
        setRect((targetRect.left + targetRect.right - normalWidth) / 2,
                (targetRect.top + targetRect.bottom - normalHeight) / 2,
                (targetRect.left + targetRect.right + normalWidth) / 2,
                (targetRect.top + targetRect.bottom + normalHeight) / 2);
    }

    public void setLarge(boolean isLargeCase)
    {
        if (isLarge != isLargeCase)
        {
            isLarge = isLargeCase;
            frames = isLarge ? largeSprites : normalSprites;
            // The large set runs 10 × 150 = 1500 ms.
            frameDuration = frames.length * 150;
        }
    }

    public void loadSprites(AVRedPacketManager avRedPacketManager)
    {
        for (int i = 0; i < normalSprites.length; i++)
        {
            // Normal images are numbered 3 to 18 in steps of 3; large images 0 to 27.
            normalSprites[i] = new RedPacketGameSprite(avRedPacketManager.loadBitmap("qav_redpacket_focus_detected_" + (i * 3 + 3) + ".png"));
        }

        for (int i = 0; i < largeSprites.length; i++)
        {
            largeSprites[i] = new RedPacketGameSprite(avRedPacketManager.loadBitmap("qav_redpacket_focus_detected_big_" + i * 3 + ".png"));
        }
    }

    @Override
    public void release()
    {
        super.release();

        // Both arrays are walked because frames refers to only one of them.
        for (RedPacketGameSprite sprite : normalSprites)
        {
            if (sprite != null) sprite.recycle();
        }

        for (RedPacketGameSprite sprite : largeSprites)
        {
            if (sprite != null) sprite.recycle();
        }

        target = null;
        normalSprites = null;
        largeSprites = null;
    }
}
