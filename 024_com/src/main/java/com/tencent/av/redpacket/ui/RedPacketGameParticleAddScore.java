/*
 * Renders a combo count and a score image into a 252×148 offscreen bitmap that backs this
 * particle's sprite, then animates it with a pop-in, a hold and a pop-out. Callers load images
 * with loadSprites and call layout to scale the design sizes to the current width. They then call
 * alignToAnchor to place the badge above and left of the anchor's rect, and drawScore to redraw
 * the bitmap. update sets only alpha and scale from the time since startTime; the bitmap's pixels
 * change only in drawScore.
 */
package com.tencent.av.redpacket.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.tencent.av.redpacket.AVRedPacketManager;

public class RedPacketGameParticleAddScore extends RedPacketGameParticle
{
    public Canvas canvas;
    public Paint spritePaint = new Paint();
    public Paint clearPaint = new Paint();
    public Rect drawRect = new Rect();
    /**
     * Particle whose rect positions this badge in alignToAnchor.
     */
    public RedPacketGameParticleEmojiDetected anchor;
    public int offsetX, offsetY;
    public int width;
    public int height;
    public int minLeft;

    /**
     * Indexed by digit value and supplied by the caller of loadSprites; release only drops this
     * reference and does not recycle these sprites.
     */
    public RedPacketGameSprite[] digitSprites;
    /**
     * Index i holds the image loaded for 80 + 10 × i, chosen in drawScore from verticalBias.
     */
    public RedPacketGameSprite[] scoreSprites = new RedPacketGameSprite[4];
    public RedPacketGameSprite comboSprite;

    public RedPacketGameParticleAddScore(RedPacketGameParticleEmojiDetected anchor)
    {
        //离屏位图，连击数和分数图片都绘制到这里
        Bitmap bitmap = Bitmap.createBitmap(252, 148, Bitmap.Config.ARGB_8888);
        this.anchor = anchor;
        // The sprite and the canvas below are both built from this one bitmap.
        this.sprite = new RedPacketGameSprite(bitmap);
        this.canvas = new Canvas(bitmap);
        this.setAngle(-10.0f);

        // CLEAR mode makes drawPaint erase every pixel to transparent, so each drawScore starts
        // from an empty bitmap.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public boolean isShort;

    @Override
    public void update(long currentTime)
    {
        long lasting = currentTime - startTime;

        int alpha = 0;
        float scale = 0.0f;

        // When isShort is true the timeline lasts 1350 ms, otherwise 750 ms. Both fade alpha in
        // over the first 100 ms and out over the last 100 ms, and past the end alpha and scale
        // stay 0.
        if (isShort)
        {
            if (lasting > 0 && lasting < 100) alpha = (int)(255 * lasting / 100);
            else if (lasting >= 100 && lasting <= 1250) alpha = 255;
            else if (lasting > 1250 && lasting < 1350) alpha = (int)(255 * (lasting - 1350) / -100);

            // Scale grows from 0 to 1.1 by 200 ms, settles to 1.0 at 300 ms and holds, returns to
            // 1.1 at 1250 ms, then drops to 0 at 1350 ms; at 1300 ms it is −14.3 + 14.85 = 0.55.
            if (lasting <= 200) scale = lasting * 0.0055f + 0;
            else if (lasting > 200 && lasting <= 300) scale = lasting * -0.001f + 1.3f;
            else if (lasting > 300 && lasting <= 1150) scale = 1.0f;
            else if (lasting > 1150 && lasting <= 1250) scale = lasting * 0.001f + -0.15f;
            else if (lasting > 1250 && lasting <= 1350) scale = lasting * -0.011f + 14.85f;
        }
        else
        {
            if (lasting < 100) alpha = (int)(255 * lasting / 100);
            else if (lasting >= 100 && lasting <= 650) alpha = 255;
            else if (lasting > 650 && lasting < 750) alpha = (int)(255 * (lasting - 750) / -100);

            // Same curve compressed: back to 1.1 at 650 ms and 0 at 750 ms (−8.25 + 8.25).
            if (lasting <= 200) scale = lasting * 0.0055f + 0;
            else if (lasting > 200 && lasting <= 300) scale = lasting * -0.001f + 1.3f;
            else if (lasting > 300 && lasting <= 550) scale = 1.0f;
            else if (lasting > 550 && lasting <= 650) scale = lasting * 0.001f + 0.45f;
            else if (lasting > 650 && lasting <= 750) scale = lasting * -0.011f + 8.25f;
        }

        setAlpha(alpha);
        setScale(scale);
    }

    @Override
    public void layout(int padding, int containerHeight, int statusBarHeight, int navBarHeight)
    {
        // Values are design units over a 750-wide reference. With padding 1080, width is 272160 /
        // 750 = 362 and height is 213, keeping the bitmap's 252:148 shape.
        offsetX = padding * 104 / 750;
        offsetY = padding * 123 / 750;
        width = padding * 252 / 750;
        height = padding * 148 / 750;
        minLeft = padding * 10 / 750;
    }

    public void alignToAnchor()
    {
        Rect rect = anchor.getRect();
        int left = rect.left - offsetX;
        // Only the left edge is clamped, so the badge stays inside the left margin while top may
        // still go negative.
        if (left < minLeft) left = minLeft;
        int top = rect.top - offsetY;
        setRect(left, top, left + width, top + height);
    }

    public void drawScore(int score, int verticalBias)
    {
        canvas.drawPaint(clearPaint);

        //连击数大于2时才绘制数字和Combo
        if (score > 2)
        {
            // Bitmap layout: digits are 37 px wide in rows 13–59, and the combo image follows the
            // last digit. For score 12 this draws 1 at x 0–37, 2 at x 37–74 and combo at x 74–229.
            drawRect.set(0, 13, 37, 59);
            if (digitSprites != null)
            {
                if (score >= 10)
                {
                    if (digitSprites[score / 10] != null)
                        digitSprites[score / 10].draw(canvas, drawRect, spritePaint);
                    drawRect.set(37, 13, 74, 59);
                    if (digitSprites[score % 10] != null)
                        digitSprites[score % 10].draw(canvas, drawRect, spritePaint);
                    drawRect.set(74, 0, 229, 59);
                }
                else
                {
                    if (digitSprites[score] != null)
                        digitSprites[score].draw(canvas, drawRect, spritePaint);
                    drawRect.set(37, 0, 192, 59);
                }
            }
            // drawRect holds whichever slot was set last, so with digitSprites null the combo is
            // drawn into the first digit slot, 0–37 by 13–59.
            if (comboSprite != null)
                comboSprite.draw(canvas, drawRect, spritePaint);
        }

        drawRect.set(0, 59, 252, 148);
        // verticalBias 80, 90, 100 and 110 give indexes 0 to 3. Integer division truncates toward
        // zero, so 75 also gives 0, and values that give an index outside 0–3 draw no score image.
        int index = (verticalBias - 80) / 10;
        if (index >= 0 && index < scoreSprites.length && scoreSprites[index] != null)
        {
            scoreSprites[index].draw(canvas, drawRect, spritePaint);
        }
    }

    public void setShort(boolean isShortCase)
    {
        isShort = isShortCase;
    }

    public void loadSprites(AVRedPacketManager avRedPacketManager, RedPacketGameSprite[] digitSprites)
    {
        scoreSprites[0] = new RedPacketGameSprite(avRedPacketManager.loadBitmap("qav_redpacket_score_80.png"));
        scoreSprites[1] = new RedPacketGameSprite(avRedPacketManager.loadBitmap("qav_redpacket_score_90.png"));
        scoreSprites[2] = new RedPacketGameSprite(avRedPacketManager.loadBitmap("qav_redpacket_score_100.png"));
        scoreSprites[3] = new RedPacketGameSprite(avRedPacketManager.loadBitmap("qav_redpacket_score_110.png"));
        comboSprite = new RedPacketGameSprite(avRedPacketManager.loadBitmap("qav_redpacket_score_combo.png"));
        this.digitSprites = digitSprites;
    }

    @Override
    public void release()
    {
        super.release();

        // Only the sprites loadSprites created are recycled here.
        for (RedPacketGameSprite sprite : scoreSprites)
        {
            if (sprite != null) sprite.recycle();
        }

        if (comboSprite != null) comboSprite.recycle();
        digitSprites = null;
        anchor = null;
        scoreSprites = null;
        comboSprite = null;
        canvas = null;
        spritePaint = null;
        clearPaint = null;
        drawRect = null;
    }
}
