/*
 * Darkens everything outside a viewfinder rectangle and, while scanning, sweeps a line image down
 * inside it. setViewFinderRect fixes the rectangle and derives the line's travel distance and
 * speed; onDraw paints four mask strips and places the line by elapsed time, repeating every five
 * seconds. Redraws during scanning cover only the rectangle and come every 20 ms. startScanning
 * starts the sweep once, and nothing in the class stops it.
 */
package com.tencent.mobileqq.scanfu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.R;

public class ScanfuViewFinder extends View {
    /**
     * Only startScanning sets this; no method here clears it.
     */
    boolean scanning;
    int viewHeight;
    int viewWidth;
    protected int scanLineHeight;
    Paint maskPaint;
    Rect viewFinderRect;
    protected double scale;
    protected int finderHeight;

    Drawable scanLine;

    long scanStartTime;

    public ScanfuViewFinder(Context context) {
        super(context);
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.scanning = false;
        this.initResources();
    }

    public ScanfuViewFinder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.scanning = false;
        this.initResources();
    }

    public ScanfuViewFinder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.scanning = false;
        this.initResources();
    }

    private void initResources() {
        this.scanLine = this.getResources().getDrawable(R.drawable.scanfu_scan_line);
        this.scanLineHeight = this.scanLine.getIntrinsicHeight();
        // Flag 1 enables anti-aliasing; the colour is applied to every mask strip.
        this.maskPaint = new Paint(1);
        this.maskPaint.setColor(1275068416);
    }

    public void setViewFinderRect(Rect rect) {
        this.viewFinderRect = rect;
        // The line's own height is subtracted so it stays inside the rect. A rect no taller than
        // the line makes this zero or negative, and onDraw then keeps the line at the top.
        this.finderHeight = this.viewFinderRect.bottom - this.viewFinderRect.top - this.scanLineHeight;
        // scan line travels the finder height in 5 seconds
        this.scale = this.finderHeight / 5000.0D;
        this.viewFinderRect = rect;
        this.invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.viewWidth = w;
        this.viewHeight = h;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect rect = this.viewFinderRect;
        if (rect != null && rect.width() != 0 && rect.height() != 0) {
            // Top strip and bottom strip span the full width, and the side strips fill only the
            // rectangle's height, so the four never overlap.
            canvas.drawRect(0.0F, 0.0F, this.viewWidth, rect.top, this.maskPaint);
            canvas.drawRect(0.0F, rect.top, rect.left, rect.bottom, this.maskPaint);
            canvas.drawRect(rect.right, rect.top, this.viewWidth, rect.bottom, this.maskPaint);
            canvas.drawRect(0.0F, rect.bottom, this.viewWidth, this.viewHeight, this.maskPaint);
            if (this.scanning) {
                long now = System.currentTimeMillis();
                long elapsed = now - this.scanStartTime;
                // For a 520 px rectangle and a 20 px line, finderHeight is 500 and scale 0.1
                // px/ms; after 7300 ms the offset is 730 % 500 = 230 px below the top.
                int offset = this.finderHeight > 0 ? (int)(elapsed * this.scale) % this.finderHeight : 0;
                this.scanLine.setBounds(rect.left, rect.top + offset, rect.right, offset + rect.top + this.scanLineHeight);
                this.scanLine.draw(canvas);
                // Invalidating only the rectangle keeps the redraw small; 20 ms gives about 50
                // frames per second.
                this.postInvalidateDelayed(20L, rect.left, rect.top, rect.right, rect.bottom);
            }
        } else {
            // With no rectangle or an empty one, the whole view is masked and no line is drawn.
            canvas.drawRect(0.0F, 0.0F, this.viewWidth, this.viewHeight, this.maskPaint);
        }

    }

    @Override
    public void postInvalidateDelayed(long delayMilliseconds, int left, int top, int right, int bottom) {
        // From API 14 the framework call is used; earlier versions post a runnable with the same
        // region instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            super.postInvalidateDelayed(delayMilliseconds, left, top, right, bottom);
        } else {
            this.postDelayed(new InvalidateRunnable(this, left, top, right, bottom), delayMilliseconds);
        }

    }

    public void startScanning() {
        // The guard keeps a second call from resetting the start time and jumping the line back to
        // the top.
        if (!this.scanning) {
            this.scanStartTime = System.currentTimeMillis();
            this.scanning = true;
            this.invalidate();
        }

    }
}
