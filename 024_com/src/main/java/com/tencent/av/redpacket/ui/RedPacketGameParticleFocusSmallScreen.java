/*
 * Centres a square ring, 152/160 of the width, on a looping small-screen emoji. Every frame it
 * copies the emoji's sprite and progress, and sets alpha to 0 when the emoji has no sprite.
 */
package com.tencent.av.redpacket.ui;

import android.graphics.Rect;

public class RedPacketGameParticleFocusSmallScreen extends RedPacketGameParticleFrame
{
    public int normalWidth;
    public int normalHeight;
    public RedPacketGameParticleEmojiSmallScreen target;

    public RedPacketGameParticleFocusSmallScreen(RedPacketGameParticleEmojiSmallScreen targetCase)
    {
        frameDuration = 6 * 300;
        target = targetCase;
    }

    @Override
    public void update(long currentTime)
    {
        super.update(currentTime);

        Rect targetRect = target.getRect();

        // With padding 160 the ring is 152 px, so it extends 41 px beyond each side of the 70 px
        // emoji.
        setRect((targetRect.left + targetRect.right - normalWidth) / 2,
                (targetRect.top + targetRect.bottom - normalHeight) / 2,
                (targetRect.left + targetRect.right + normalWidth) / 2,
                (targetRect.top + targetRect.bottom + normalHeight) / 2);

        if (target.sprite != null)
        {
            setSprite(target.getSprite());
        }
        else
        {
            setAlpha(0);
        }

        setProgress(target.getProgress());
    }

    @Override
    public void layout(int padding, int containerHeight, int statusBarHeight, int navBarHeight)
    {
        normalWidth = padding * 152 / 160;
        normalHeight = padding * 152 / 160;
    }

    @Override
    public void release()
    {
        super.release();

        // Only the reference is dropped; the target particle is not released here.
        target = null;
    }
}
