/*
 * Draws a scanner viewfinder: a mask over the whole view except a frame rectangle, the frame
 * drawable on that rectangle, and, while scanning, a scan line moving down through the frame.
 * setViewFinderRect supplies the rectangle and derives the sweep range and speed, and onDraw reads
 * them together with the size stored by onSizeChanged. startScan records a start time and begins a
 * redraw loop in which each onDraw posts a delayed invalidate of the frame area. stopScan ends
 * that loop at the next draw.
 */
package com.tencent.mobileqq.olympic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.scanfu.view.InvalidateRunnable;

public class ScanTorchViewFinder extends View {
    Drawable frameDrawable;

    Rect viewFinderRect;
    protected int scanRange;
    protected double scale;

    long animStartTime;
    Drawable scanLineDrawable;
    protected int scanLineHeight;
    Paint maskPaint;
    int viewWidth = 0;
    int viewHeight = 0;

    boolean scanning = false;

    public ScanTorchViewFinder(Context context) {
        super(context);
        initResources();
    }

    public ScanTorchViewFinder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public ScanTorchViewFinder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    private void initResources() {
        // The scan line's intrinsic height is read once here, so setViewFinderRect can subtract it
        // when computing the sweep range.
        frameDrawable = getResources().getDrawable(2130839733);
        scanLineDrawable = getResources().getDrawable(2130839743);
        scanLineHeight = scanLineDrawable.getIntrinsicHeight();
        maskPaint = new Paint(1);
        maskPaint.setColor(0x4C000000);
    }

    public void setViewFinderRect(Rect rect) {
        frameDrawable.setBounds(rect);

        this.viewFinderRect = rect;
        // The range leaves room for the line itself, so the line's bottom never passes the frame's
        // bottom. For top 200, bottom 520 and a line height of 20, scanRange is 300 and scale is
        // 0.06 pixels per millisecond.
        this.scanRange = (this.viewFinderRect.bottom - this.viewFinderRect.top - this.scanLineHeight);
        this.scale = (this.scanRange / 5000.0D);
        this.viewFinderRect = rect;

        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.viewWidth = w;
        this.viewHeight = h;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frameRect = this.viewFinderRect;
        // With no usable frame the whole view is masked and no scan line is drawn, so no redraw is
        // scheduled even while scanning.
        if ((frameRect == null) || (frameRect.width() == 0) || (frameRect.height() == 0)) {
            canvas.drawRect(0.0F, 0.0F, this.viewWidth, this.viewHeight, this.maskPaint);
            return;
        }
        // The four strips tile the area around the frame without overlapping: full-width bands
        // above and below, and side strips limited to the frame's own height.
        canvas.drawRect(0.0F, 0.0F, this.viewWidth, frameRect.top, this.maskPaint);

        canvas.drawRect(0.0F, frameRect.top, frameRect.left, frameRect.bottom, this.maskPaint);

        canvas.drawRect(frameRect.right, frameRect.top, this.viewWidth, frameRect.bottom, this.maskPaint);

        canvas.drawRect(0.0F, frameRect.bottom, this.viewWidth, this.viewHeight, this.maskPaint);

        this.frameDrawable.draw(canvas);
        if (this.scanning) {
            // Elapsed time times scale wraps modulo scanRange, so the line sweeps top to bottom
            // once every 5000 ms and restarts. With scanRange 500, scale is 0.1, so after 7300 ms
            // the offset is 730 % 500 = 230. A scanRange of zero or less keeps the line at the top.
            int lineOffset = this.scanRange > 0 ? (int) ((System.currentTimeMillis() - this.animStartTime) * this.scale) % this.scanRange : 0;
            this.scanLineDrawable.setBounds(frameRect.left, frameRect.top + lineOffset, frameRect.right, frameRect.top + lineOffset + this.scanLineHeight);

            this.scanLineDrawable.draw(canvas);
            // Only the frame area is redrawn, every 20 ms. The loop lasts only while scanning is
            // true, because each frame schedules the next one.
            postInvalidateDelayed(20L, frameRect.left, frameRect.top, frameRect.right, frameRect.bottom);
        }
    }

    @Override
    public void postInvalidateDelayed(long delayMilliseconds, int left, int top, int right, int bottom) {
        // Below API 14 it posts an InvalidateRunnable built from this view and the same rectangle,
        // instead of calling the superclass method.
        if (Build.VERSION.SDK_INT >= 14) {
            super.postInvalidateDelayed(delayMilliseconds, left, top, right, bottom);
        } else {
            postDelayed(new InvalidateRunnable(this, left, top, right, bottom), delayMilliseconds);
        }
    }

    public void startScan() {
        // The guard keeps a repeated call from resetting animStartTime, so the line does not jump
        // back to the top.
        if (!this.scanning) {
            this.animStartTime = System.currentTimeMillis();
            this.scanning = true;
            invalidate();
        }
    }

    public void stopScan() {
        // No invalidate is needed here: the pending redraw runs onDraw once more, finds scanning
        // false, and posts nothing further.
        this.scanning = false;
    }
}
