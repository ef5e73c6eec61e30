/*
 * Draws a focus ring centred on a falling emoji and follows it every frame. update first lets the
 * frame base class pick a frame, then recentres the rect on the target. It next passes the
 * target's sprite to setSprite, or sets alpha 0 when the target has none, and copies the target's
 * progress. setLarge swaps between two six-frame sets, and layout supplies the two square sizes.
 */
package com.tencent.av.redpacket.ui;

import android.graphics.Rect;

import com.tencent.av.redpacket.AVRedPacketManager;

public class RedPacketGameParticleFocus extends RedPacketGameParticleFrame
{
    public boolean isLarge;
    public int normalWidth;
    public int normalHeight;
    public int largeWidth;
    public int largeHeight;
    public RedPacketGameSprite[] largeSprites;
    public RedPacketGameParticleEmoji target;
    public RedPacketGameSprite[] normalSprites;

    public RedPacketGameParticleFocus(RedPacketGameParticleEmoji targetCase)
    {
        normalSprites = new RedPacketGameSprite[6];
        largeSprites = new RedPacketGameSprite[6];
        target = targetCase;
        // Starts on the normal set: 6 frames at 300 ms each make an 1800 ms loop.
        frames = normalSprites;
        frameDuration = 6 * 300;
    }

    public void setLarge(boolean isLargeCase)
    {
        if (isLarge != isLargeCase)
        {
            isLarge = isLargeCase;
            frames = isLarge ? largeSprites : normalSprites;
            // Both sets hold 6 frames, so the loop stays 1800 ms; nothing changes when the size is
            // already the requested one.
            frameDuration = frames.length * 300;
        }
    }

    @Override
    public void update(long currentTime)
    {
        super.update(currentTime);

        Rect targetRect = target.getRect();

        if (isLarge)
        {
            // Half the sum of opposite edges gives the centre. With a target spanning 100–353 and
            // largeWidth 666, left = (453 − 666) / 2 = −106.
            setRect((targetRect.left + targetRect.right - largeWidth) / 2,
                    (targetRect.top + targetRect.bottom - largeHeight) / 2,
                    (targetRect.left + targetRect.right + largeWidth) / 2,
                    (targetRect.top + targetRect.bottom + largeHeight) / 2);
        }
        else
        {
            setRect((targetRect.left + targetRect.right - normalWidth) / 2,
                    (targetRect.top + targetRect.bottom - normalHeight) / 2,
                    (targetRect.left + targetRect.right + normalWidth) / 2,
                    (targetRect.top + targetRect.bottom + normalHeight) / 2);
        }

        if (target.sprite != null)
        {
            setSprite(target.getSprite());
        }
        else
        {
            setAlpha(0);
        }

        // Keeps the ring on the same progress as its target.
        setProgress(target.getProgress());
    }

    @Override
    public void layout(int padding, int containerHeight, int statusBarHeight, int navBarHeight)
    {
        // The normal ring is 380/750 of the width and the large ring 500/750.
        normalWidth = padding * 380 / 750;
        normalHeight = padding * 380 / 750;
        largeWidth = padding * 500 / 750;
        largeHeight = padding * 500 / 750;
    }

    @Override
    public void release()
    {
        super.release();

        // frames refers to only one of the two sets, so both arrays are walked here.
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

    public void loadSprites(AVRedPacketManager avRedPacketManager)
    {
        for (int i = 0; i < normalSprites.length; i++)
        {
            // Normal images are numbered 0, 6, … 30, and large images use the same numbers with
            // the big prefix.
            normalSprites[i] = new RedPacketGameSprite(avRedPacketManager.loadBitmap("qav_redpacket_focus_" + i * 6 + ".png"));
        }

        for (int i = 0; i < largeSprites.length; i++)
        {
            largeSprites[i] = new RedPacketGameSprite(avRedPacketManager.loadBitmap("qav_redpacket_focus_big_" + i * 6 + ".png"));
        }
    }
}
