/*
 * Draws a horizontal progress bar that fills from the left edge to a fraction of the view's width,
 * over an optional solid background. setProgress clamps the value to 0..1 and requests a redraw.
 * setColor and setNeedRoundRect only drop the cached bitmap, so their effect shows at the next
 * draw. In round-rect mode the full-width bar is painted once into an offscreen bitmap with only
 * its bottom corners rounded, and each draw copies just the filled left part of it; otherwise a
 * plain rectangle is drawn.
 */
package com.tencent.av.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LineProgressView
        extends View
{
    /**
     * Offscreen full-width bar for round-rect mode; null means it must be rebuilt on the next
     * draw.
     */
    private Bitmap cacheBitmap;
    /**
     * Size the cache was built for; starting at -1 forces a rebuild on the first round-rect draw.
     */
    private int cachedHeight = -1;
    private int cachedWidth = -1;
    /**
     * Zero alpha by default, so no background is painted until setColor supplies a color with
     * non-zero alpha.
     */
    private int backgroundColor = 0;
    private Canvas cacheCanvas;
    private int color = -15550475;
    private Paint paint;
    /**
     * Always within 0..1 after setProgress, e.g. 1.4 becomes 1.0 and -0.2 becomes 0.0.
     */
    private float progress;
    private int radius;
    private Rect rect = new Rect();
    private RectF rectF = new RectF();
    private boolean needRoundRect;
    
    public LineProgressView(Context context)
    {
        super(context);
        initPaint();
    }
    
    public LineProgressView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        initPaint();
    }
    
    public LineProgressView(Context context, AttributeSet attributeSet, int style)
    {
        super(context, attributeSet, style);
        initPaint();
    }
    
    private void initPaint()
    {
        paint = new Paint();
        paint.setAntiAlias(true);
    }
    
    public void setColor(int color, int backgroundColor)
    {
        this.color = color;
        this.backgroundColor = backgroundColor;
        // Dropping the cache makes the next round-rect draw repaint the bar in the new color; no
        // redraw is requested here.
        this.cacheBitmap = null;
    }
    
    public void setProgress(float progress)
    {
        this.progress = Math.max(0.0F, Math.min(1.0F, progress));
        invalidate();
    }
    
    public void setNeedRoundRect(boolean needRoundRect, int radius)
    {
        this.cacheBitmap = null;
        // A radius of zero or less turns rounding off and leaves the old radius stored.
        if ((needRoundRect) && (radius > 0))
        {
            this.needRoundRect = true;
            this.radius = radius;
            return;
        }
        this.needRoundRect = false;
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int buttom)
    {
        super.onLayout(changed, left, top, right, buttom);
    }
    
    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        // only draw the background when its alpha is non-zero
        if ((this.backgroundColor & 0xFF000000) != 0)
        {
            this.paint.setColor(this.backgroundColor);
            canvas.drawRect(0.0F, 0.0F, width, height, this.paint);
        }
        if (this.needRoundRect)
        {
            // Rebuilds when the view was resized or a setter cleared the cache.
            if ((this.cachedWidth != width) || (this.cachedHeight != height) || (this.cacheBitmap == null))
            {
                this.cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                this.cacheCanvas = new Canvas(this.cacheBitmap);
                this.rectF.set(0.0F, 0.0F, width, height);
                this.paint.setColor(this.color);
                this.cacheCanvas.drawRoundRect(this.rectF, this.radius, this.radius, this.paint);
                // square off the top corners, only the bottom ones stay rounded
                this.rectF.set(0.0F, 0.0F, width, this.radius + 1);
                this.cacheCanvas.drawRect(this.rectF, this.paint);
                this.cachedWidth = width;
                this.cachedHeight = height;
            }
            // Source and destination cover the same left part, so the bitmap is cropped rather
            // than stretched; with width 200 and progress 0.25 both span x 0 to 50, showing the
            // rounded bottom-left corner, while the rounded bottom-right corner appears only near
            // full progress.
            this.rect.set(0, 0, (int)(width * this.progress), height);
            this.rectF.set(0.0F, 0.0F, width * this.progress, height);
            canvas.drawBitmap(this.cacheBitmap, this.rect, this.rectF, null);
            return;
        }
        // Plain mode paints straight onto the canvas on every draw, without the cache.
        this.paint.setColor(this.color);
        canvas.drawRect(0.0F, 0.0F, width * this.progress, height, this.paint);
    }
}
