/*
 * Plays eight frames once over 1250 ms across the top of the view, then hides by setting alpha to
 * 0.
 */
package com.tencent.av.redpacket.ui;

import com.tencent.av.redpacket.AVRedPacketManager;

public class RedPacketGameParticleExcellent extends RedPacketGameParticleFrame
{
    public int heightRatio = 667;

    public RedPacketGameParticleExcellent()
    {
        this.frames = new RedPacketGameSprite[8];
        // Each frame lasts 1250 / 8 ≈ 156 ms.
        frameDuration = 10 * 125;
    }

    @Override
    public void update(long currentTime)
    {
        super.update(currentTime);
        setAlpha(currentTime - startTime <= frameDuration ? 255 : 0);
    }

    @Override
    public void layout(int padding, int containerHeight, int statusBarHeight, int navBarHeight)
    {
        setRect(0, 0, padding, padding * heightRatio / 750);
    }

    public void loadSprites(AVRedPacketManager avRedPacketManager)
    {
        for (int i = 0; i < frames.length; i++)
        {
            // Loads the even-numbered images 0 through 14.
            frames[i] = new RedPacketGameSprite(avRedPacketManager.loadBitmap("qav_redpacket_excellent_" + i * 2 + ".png"));
        }
    }
}
