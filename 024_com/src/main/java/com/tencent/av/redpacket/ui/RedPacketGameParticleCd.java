/*
 * Animates a panel spanning 5/1500 to 1495/1500 of the width and resting on the container's
 * bottom. It stays hidden for 500 ms, then fades in while scaling from 0.5 to 1.0 until 1167 ms.
 */
package com.tencent.av.redpacket.ui;

public class RedPacketGameParticleCd extends RedPacketGameParticle
{
    public boolean isHeld;

    @Override
    public void update(long currentTime)
    {
        long lasting = currentTime - startTime;

        int alpha = 0;
        float scale = 1.0f;

        if (lasting <= 500) alpha = 0;
        else if (lasting > 500 && lasting < 1167)
        {
            alpha = (int)(255 * (lasting - 500) / (1167 - 500));
            // At 500 ms this gives (833.5 − 500) / 667 = 0.5; at 1167 ms it gives 1.0.
            scale = (0.5f * (lasting + 1167) - 500) / (1167 - 500);
        }
        else if ((lasting >= 1167 && lasting <= 2167) || !isHeld) alpha = 255;
        else if (lasting > 2167 && lasting < 2500)
        {
            alpha = (int)((lasting - 2500) * 255 / (2167 - 2500));
        }
        setAlpha(alpha);
        setScale(scale);
    }

    @Override
    public void layout(int padding, int containerHeight, int statusBarHeight, int navBarHeight)
    {
        // Height is padding × 752 / 750, measured up from containerHeight.
        setRect(padding * 5 / 1500, containerHeight - padding * 752 / 750, padding * 1495 / 1500, containerHeight);
    }
}
