/*
 * Base for flip-book particles: update maps the time since startTime to one of the frames, looping
 * every frameDuration ms, and release recycles every frame.
 */
package com.tencent.av.redpacket.ui;

public abstract class RedPacketGameParticleFrame extends RedPacketGameParticle
{
    protected RedPacketGameSprite[] frames;
    protected long frameDuration;

    @Override
    public void update(long currentTime)
    {
        long lasting = currentTime - startTime;

        if (frames != null)
        {
            // frameDuration must be positive. With 8 frames over 1250 ms, lasting 700 gives 700 ×
            // 8 / 1250 = 4; the range check rejects the negative index that results when
            // currentTime is before startTime.
            int index = (int)(lasting % frameDuration * frames.length / frameDuration);
            if (index >= 0 && index < frames.length) sprite = frames[index];
        }
    }

    @Override
    public void release()
    {
        super.release();

        if (frames != null)
        {
            for (RedPacketGameSprite sprite : frames)
            {
                if (sprite != null) sprite.recycle();
            }

            frames = null;
        }
    }
}
