/*
 * Shows a centred sign only between 4631 and 5564 ms. It grows from 0.5 to 1.0 while fading in,
 * holds, then grows to 1.5 while fading out.
 */
package com.tencent.av.redpacket.ui;

public class RedPacketGameParticleGo extends RedPacketGameParticle
{
    @Override
    public void update(long currentTime)
    {
        long lasting = currentTime - startTime;

        int alpha = 0;
        float scale = 1.0f;

        if (lasting > 4631 && lasting < 4964)
        {
            alpha = (int)(255 * (lasting - 4631) / (4964 - 4631));
            // At 4631 ms this gives (0.5 × 9595 − 4631) / 333 = 0.5.
            scale = (0.5f * (lasting + 4964) - 4631) / (4964 - 4631);
        }
        else if (lasting >= 4964 && lasting <= 5397)
        {
            alpha = 255;
        }
        else if (lasting > 5397 && lasting < 5564)
        {
            alpha = (int)(255 * (5564 - lasting) / (5564 - 5397));
            // At 5564 ms this gives (167 + 83.5) / 167 = 1.5.
            scale = (167 - (5397 - lasting) * 0.5f) / 167;
        }

        setAlpha(alpha);
        setScale(scale);
    }

    @Override
    public void layout(int padding, int containerHeight, int statusBarHeight, int navBarHeight)
    {
        // Left and right are symmetric about the middle, at 361 and 1139 of 1500.
        setRect(padding * 361 / 1500, containerHeight - padding * 968 / 1500, padding * 1139 / 1500, containerHeight - padding * 536 / 1500);
    }
}
