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

    public ScanTorchViewFinder(Context paramContext) {
        super(paramContext);
        initResources();
    }

    public ScanTorchViewFinder(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initResources();
    }

    public ScanTorchViewFinder(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initResources();
    }

    private void initResources() {
        frameDrawable = getResources().getDrawable(2130839733);
        scanLineDrawable = getResources().getDrawable(2130839743);
        scanLineHeight = scanLineDrawable.getIntrinsicHeight();
        maskPaint = new Paint(1);
        maskPaint.setColor(0x4C000000);
    }

    public void setViewFinderRect(Rect paramRect) {
        frameDrawable.setBounds(paramRect);

        this.viewFinderRect = paramRect;
        // scanRange is the travel of the scan line inside the frame, the frame height minus the
        // line height, so the line's bottom never passes the frame's bottom.
        this.scanRange = (this.viewFinderRect.bottom - this.viewFinderRect.top - this.scanLineHeight);
        this.scale = (this.scanRange / 5000.0D);
        this.viewFinderRect = paramRect;

        invalidate();
    }

    @Override
    protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        this.viewWidth = paramInt1;
        this.viewHeight = paramInt2;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        Rect localRect = this.viewFinderRect;
        // With no usable rectangle the whole view is masked and the frame and scan line are
        // skipped.
        if ((localRect == null) || (localRect.width() == 0) || (localRect.height() == 0)) {
            paramCanvas.drawRect(0.0F, 0.0F, this.viewWidth, this.viewHeight, this.maskPaint);
            return;
        }
        // Four bands mask the area above, left of, right of and below the rectangle, leaving its
        // inside clear.
        paramCanvas.drawRect(0.0F, 0.0F, this.viewWidth, localRect.top, this.maskPaint);

        paramCanvas.drawRect(0.0F, localRect.top, localRect.left, localRect.bottom, this.maskPaint);

        paramCanvas.drawRect(localRect.right, localRect.top, this.viewWidth, localRect.bottom, this.maskPaint);

        paramCanvas.drawRect(0.0F, localRect.bottom, this.viewWidth, this.viewHeight, this.maskPaint);

        this.frameDrawable.draw(paramCanvas);
        if (this.scanning) {
            // Elapsed time times scale wraps modulo scanRange, so the line sweeps top to bottom
            // once every 5000 ms and restarts. With scanRange 500, scale is 0.1, so after 7300 ms
            // the offset is 730 % 500 = 230. A scanRange of zero or less keeps the line at the top.
            int i = this.scanRange > 0 ? (int) ((System.currentTimeMillis() - this.animStartTime) * this.scale) % this.scanRange : 0;
            this.scanLineDrawable.setBounds(localRect.left, localRect.top + i, localRect.right, localRect.top + i + this.scanLineHeight);

            this.scanLineDrawable.draw(paramCanvas);
            // Only the viewfinder area is invalidated, about every 20 ms, which keeps the
            // animation going while scanning is true. stopScan just lets this loop end at the next
            // frame.
            postInvalidateDelayed(20L, localRect.left, localRect.top, localRect.right, localRect.bottom);
        }
    }

    @Override
    public void postInvalidateDelayed(long paramLong, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        // Older platforms get the delayed partial invalidate through a posted runnable instead.
        if (Build.VERSION.SDK_INT >= 14) {
            super.postInvalidateDelayed(paramLong, paramInt1, paramInt2, paramInt3, paramInt4);
        } else {
            postDelayed(new InvalidateRunnable(this, paramInt1, paramInt2, paramInt3, paramInt4), paramLong);
        }
    }

    public void startScan() {
        // Repeated calls while running keep the original start time, so the line does not jump
        // back to the top.
        if (!this.scanning) {
            this.animStartTime = System.currentTimeMillis();
            this.scanning = true;
            invalidate();
        }
    }

    public void stopScan() {
        this.scanning = false;
    }
}
