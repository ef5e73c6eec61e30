/*
 * Darkens the whole view except a viewfinder rectangle and, while scanning, sweeps a drawable line
 * down inside it. setViewFinderRect stores the rectangle and derives the sweep range and speed,
 * onSizeChanged records the view size used for the mask edges, and onDraw paints the mask, places
 * the line by elapsed time and schedules the next frame. Each frame re-posts a redraw of the
 * rectangle alone, so the animation repeats only while scanning stays true.
 */
package com.tencent.mobileqq.armap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import unnamed.PostInvalidateRunnable;

public class ShopScanViewFinder extends View {

    Drawable scanLine;
    protected int scanLineHeight;
    int scanLineY;
    protected int scanRange;
    protected double scale;
    long startTime;

    Paint maskPaint;
    Rect viewFinderRect;

    int viewWidth = 0;
    int viewHeight = 0;
    boolean scanning = false;

    public ShopScanViewFinder(Context paramContext) {
        super(paramContext);
        this.init();
    }

    public ShopScanViewFinder(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.init();
    }

    public ShopScanViewFinder(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.init();
    }

    private void init() {
        this.scanLine = this.getResources().getDrawable(2130840118);
        this.scanLineHeight = this.scanLine.getIntrinsicHeight();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.maskPaint = new Paint(1);
        this.maskPaint.setColor(1275068416);
    }

    public void setViewFinderRect(Rect paramRect) {
        this.viewFinderRect = paramRect;
        // Range is the rectangle height minus the line height, widened by half. The scale makes
        // one sweep last 3000 ms: a height of 410 and a line of 10 give 400, then 600, then 0.2 px
        // per ms.
        this.scanRange = this.viewFinderRect.bottom - this.viewFinderRect.top - this.scanLineHeight;
        this.scanRange = ((int) (this.scanRange * 1.5F));
        this.scale = (this.scanRange / 3000.0D);
        this.viewFinderRect = paramRect;
        invalidate();
    }

    protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        // Width and height bound the mask bands drawn in onDraw.
        this.viewWidth = paramInt1;
        this.viewHeight = paramInt2;
        invalidate();
    }

    protected void onDraw(Canvas paramCanvas) {
        Rect localRect = this.viewFinderRect;
        // A null or zero-sized rectangle falls through to a full-view mask.
        if ((localRect != null) && (localRect.width() != 0) && (localRect.height() != 0)) {
            // Darken everything outside the viewfinder rectangle
            paramCanvas.drawRect(0.0F, 0.0F, this.viewWidth, localRect.top, this.maskPaint);
            // The four bands do not overlap, so the translucent mask has the same darkness
            // everywhere.
            paramCanvas.drawRect(0.0F, localRect.top, localRect.left, localRect.bottom, this.maskPaint);
            paramCanvas.drawRect(localRect.right, localRect.top, this.viewWidth, localRect.bottom, this.maskPaint);
            paramCanvas.drawRect(0.0F, localRect.bottom, this.viewWidth, this.viewHeight, this.maskPaint);
            if(scanning) {
                // Scan line offset cycles with elapsed time
                int i = scanRange > 0 ? (int) ((System.currentTimeMillis() - this.startTime) * this.scale) % scanRange : 0;
                scanLineY = (scanLineHeight / 2 + i);
                scanLine.setBounds(localRect.left, i + localRect.top, localRect.right, i + localRect.top + scanLineHeight);
                scanLine.draw(paramCanvas);
                // Only the viewfinder region is invalidated, every 20 ms.
                postInvalidateDelayed(20L, localRect.left, localRect.top, localRect.right, localRect.bottom);
            }
        } else {
            paramCanvas.drawRect(0.0F, 0.0F, this.viewWidth, this.viewHeight, this.maskPaint);
        }
    }

    public void postInvalidateDelayed(long paramLong, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        // API 14 and later use the framework's own delayed region invalidate; older levels post a
        // runnable instead.
        if (Build.VERSION.SDK_INT >= 14) {
            super.postInvalidateDelayed(paramLong, paramInt1, paramInt2, paramInt3, paramInt4);
        } else {
            postDelayed(new PostInvalidateRunnable(this, paramInt1, paramInt2, paramInt3, paramInt4), paramLong);
        }
    }
}
