/*
 * Animates a detected-emoji effect as a squash, a pop to 1.3 and a shrink to nothing, on a 1500 ms
 * timeline when isDetected is true and a 900 ms timeline otherwise.
 */
package com.tencent.av.redpacket.ui;

public class RedPacketGameParticleEmojiDetected extends RedPacketGameParticle
{
    public boolean isDetected;

    @Override
    public void update(long currentTime)
    {
        long lasting = currentTime - startTime;

        int alpha = 0;
        float scale = 0.0f;

        // Alpha is full to 1400 ms, then fades over 100 ms. Scale goes from 1.0 down to 0.6 at 250
        // ms, up to 1.3 at 400 ms, holds until 1250 ms, and reaches 0 at 1500 ms, since 1500 ×
        // −0.0052 + 7.8 = 0.
        if (isDetected)
        {
            if (lasting <= 1400) alpha = 255;
            else if (lasting > 1400 && lasting < 1500)
            {
                alpha = (int)(255 * (lasting - 1500) / (1400 - 1500));
            }

            if (lasting <= 250) scale = lasting * -0.0016000001f + 1.0f;
            else if (lasting > 250 && lasting <= 400) scale = lasting * 0.0046666665f + -0.56666654f;
            else if (lasting > 400 && lasting <= 1250) scale = 1.3f;
            else if (lasting > 1250 && lasting <= 1500) scale = lasting * -0.0052f + 7.7999997f;
        }
        else
        {
            // Same shape ending at 900 ms: scale holds at 1.3 from 400 to 650 ms, then 900 ×
            // −0.0052 + 4.68 = 0.
            if (lasting <= 800) alpha = 255;
            else if (lasting > 800 && lasting < 900)
            {
                alpha = (int)(255 * (lasting - 900) / (800 - 900));
            }

            if (lasting <= 250) scale = lasting * -0.0016000001f + 1.0f;
            else if (lasting > 250 && lasting <= 400) scale = lasting * 0.0046666665f + -0.56666654f;
            else if (lasting > 400 && lasting <= 650) scale = 1.3f;
            else if (lasting > 650 && lasting <= 900) scale = lasting * -0.0052f + 4.68f;
        }

        setAlpha(alpha);
        setScale(scale);
    }

    /**
     * Takes no sizes from the container, and this class sets no rect of its own.
     */
    @Override
    public void layout(int padding, int containerHeight, int statusBarHeight, int navBarHeight)
    {
    }

    public void setDetected(boolean isDetectedCase)
    {
        isDetected = isDetectedCase;
    }
}
