/*
 * Moves an emoji particle straight down one of three equally spaced columns, taking duration ms to
 * go from just above to just below the container. It can also draw a rounded hint box with a
 * downward arrow and centred text above the emoji. layout turns the width into pixel sizes and
 * calls updateLayout, which sets the column and the box's horizontal span. update moves the rect
 * and the box vertically and rebuilds the arrow path each frame. While pendingShow is set,
 * showListener is told once when the emoji has fallen past its own height.
 */
package com.tencent.av.redpacket.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.tencent.qphone.base.util.QLog;

public class RedPacketGameParticleEmoji extends RedPacketGameParticle
{
    public int index;
    public int containerWidth;
    /**
     * Length of one full fall in ms; update returns early while it is 0, which avoids dividing by
     * zero.
     */
    public long duration = 3000L;
    public int height, startX, travelHeight, width;
    public int rectWidth;
    public int rectHeight;
    public int cornerRadius;
    public String text;
    public int textSize;
    public int arrowWidth;
    public int arrowHeight;
    public int topOffset;
    public int edgeMargin;
    public boolean hasBackground;
    /**
     * Volatile, so a write from any thread is visible to update, which clears it before notifying
     * showListener.
     */
    public volatile boolean pendingShow;
    OnShowListener showListener;

    /**
     * Hint box: left and right come from updateLayout, top and bottom from update.
     */
    public RectF bounds = new RectF();
    public Path arrowPath = new Path();

    public RedPacketGameParticleEmoji()
    {
        this.setAlpha(255);
    }

    @Override
    public void update(long currentTime)
    {
        long lasting = currentTime - startTime;

        if (duration == 0L)
            return;
        // With height 253 and containerHeight 1920, travelHeight is 2173. At 1500 ms of a 3000 ms
        // fall, top = 1086 − 253 = 833, and at 3000 ms top reaches 1920.
        int top = (int)(lasting * travelHeight / duration - height);
        setRect(startX, top, startX + width, top + height);
        // Fires at most once per setting of pendingShow, because the flag is cleared before the
        // callback runs.
        if (showListener != null && pendingShow && top > height)
        {
            pendingShow = false;
            showListener.onShow();
            if (QLog.isColorLevel())
                QLog.d("RedPacketGameParticleEmoji", 2, "call onShow  top = " + top + ",mHeight = " + height);
        }
        if (hasBackground)
        {
            // topOffset is negative, so the box sits above the emoji's top. The arrow is a
            // triangle hanging from the box's bottom edge, centred on the emoji.
            bounds.top = top + topOffset;
            bounds.bottom = bounds.top + rectHeight;
            arrowPath.reset();
            arrowPath.moveTo(startX + width / 2 - arrowWidth / 2, bounds.bottom);
            arrowPath.lineTo(startX + width / 2 + arrowWidth / 2, bounds.bottom);
            arrowPath.lineTo(startX + width / 2, bounds.bottom + arrowHeight);
            arrowPath.close();
        }
    }

    @Override
    public void layout(int padding, int containerHeight, int statusBarHeight, int navBarHeight)
    {
        width = padding * 176 / 750;
        height = padding * 176 / 750;
        containerWidth = padding;
        // Adding height lets the fall start fully above the container and end fully below it.
        travelHeight = height + containerHeight;
        updateLayout();

        rectWidth = padding * 360 / 750;
        rectHeight = padding * 70 / 750;
        cornerRadius = padding * 5 / 750;
        textSize = padding * 32 / 750;
        arrowWidth = padding * 28 / 750;
        arrowHeight = padding * 16 / 750;
        topOffset = padding * (-143) / 750;
        edgeMargin = padding * 10 / 750;
    }

    public void setIndex(int index)
    {
        if (this.index != index)
        {
            this.index = index;
            updateLayout();
        }
    }

    public void updateLayout()
    {
        //三个位置等间距排列，提示框水平居中并限制在左右边距内
        startX = width * index + (containerWidth - width * 3) * (index + 1) / 4;
        int rectLeft = startX + width / 2 - rectWidth / 2;
        int rectRight = rectLeft + rectWidth;
        if (rectLeft < edgeMargin)
        {
            rectLeft = edgeMargin;
            rectRight = rectLeft + rectWidth;
        }
        // The right clamp runs last, so if the box is wider than the space between the margins it
        // wins and rectLeft can go below edgeMargin.
        if (rectRight > containerWidth - edgeMargin)
        {
            rectRight = containerWidth - edgeMargin;
            rectLeft = rectRight - rectWidth;
        }
        bounds.left = rectLeft;
        bounds.right = rectRight;
    }

    public long getDuration()
    {
        return duration;
    }

    public void setDuration(long duration)
    {
        if (this.duration != duration)
        {
            this.duration = duration;
        }
        QLog.d("RedPacketGameParticleEmoji", 2, "WL_DEBUG setDuration duration = " + duration);
    }

    @Override
    public void draw(Canvas canvas, Paint paint)
    {
        super.draw(canvas, paint);
        //绘制背景框
        if (hasBackground)
        {
            // The colour, style, text size and alignment set here remain on the caller's paint
            // after draw returns.
            paint.setColor(0xFFF53666);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            canvas.drawPath(arrowPath, paint);
            //绘制文本
            paint.setColor(0xFFFFF2BA);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent places the text's
            // vertical middle on the box's centre line.
            float y = bounds.centerY() - (fontMetrics.ascent + fontMetrics.descent) / 2;
            canvas.drawText(text, bounds.centerX(), y, paint);
        }
    }

    public void setHasBackground(boolean isHasBackground)
    {
        hasBackground = isHasBackground;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    @Override
    public void release()
    {
        // bounds and arrowPath are null after this, so update with a background, and draw, must
        // not run again.
        super.release();

        text = null;
        bounds = null;
        arrowPath = null;
        showListener = null;

    }

    public interface OnShowListener
    {
        public void onShow();
    }
}
