/*
 * Loops a falling emoji in one of two side columns. Each 4000 ms cycle spends 2000 ms falling from
 * just above to just below the container and the rest below it.
 */
package com.tencent.av.redpacket.ui;

public class RedPacketGameParticleEmojiSmallScreen extends RedPacketGameParticle
{
    public int index;
    public int containerWidth;
    public int margin;
    public int height, startX, travelHeight, width;

    public RedPacketGameParticleEmojiSmallScreen()
    {
        this.setAlpha(255);
    }

    @Override
    public void update(long currentTime)
    {
        long lasting = currentTime - startTime;

        //4秒一个周期
        long mod = lasting % 4000;

        // With padding 160 and containerHeight 160, height is 70 and travelHeight 230. At mod
        // 1000, top = 115 − 70 = 45; at mod 2000, top equals the container height.
        int top = (int)(mod * travelHeight / 2000 - height);
        setRect(startX, top, startX + width, top + height);
    }

    @Override
    public void layout(int padding, int containerHeight, int statusBarHeight, int navBarHeight)
    {
        width = padding * 70 / 160;
        height = padding * 70 / 160;
        margin = padding * 5 / 160;
        containerWidth = padding;
        travelHeight = height + containerHeight;
        updatePosition();
    }

    public void setIndex(int index)
    {
        if (this.index != index)
        {
            this.index = index;
            updatePosition();
        }
    }

    public void updatePosition()
    {
        // Index 0 sits at the left margin; any other index sits at the right edge.
        startX = index == 0 ? margin : containerWidth - margin - width;
    }
}
