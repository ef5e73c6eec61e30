/*
 * Draws a bitmap scaled to cover a target area and centred on whichever axis overflows, like a
 * centre crop. setTargetView captures the target's size at that moment and requests a redraw.
 * onDraw then rebuilds the matrix on every pass from those captured sizes, using the bitmap's own
 * size while they are zero.
 */
package com.tencent.mobileqq.fudai.entry.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.fudai.entry.QQFudaiEntryManager;
import com.tencent.qphone.base.util.QLog;

public class EntryBgView extends View {

    private Bitmap bitmap;
    private int boundsHeight;
    private int boundsWidth;
    private int targetWidth;
    private int targetHeight;
    private View targetView;
    Matrix drawMatrix = new Matrix();

    public EntryBgView(Context context) {
        this(context, null);
    }

    public EntryBgView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public EntryBgView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Both arguments must be non-null or the call is ignored. The target's width and height are
     * read only here, so later resizes of that view are not followed.
     */
    public void setTargetView(View view, Bitmap bitmap) {
        if (view != null && bitmap != null) {
            this.targetView = view;
            this.targetWidth = this.targetView.getWidth();
            this.targetHeight = this.targetView.getHeight();
            this.boundsWidth = this.targetView.getWidth();
            this.boundsHeight = this.targetView.getHeight();
            this.bitmap = bitmap;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            if (this.bitmap == null) {
                return;
            }
            this.drawMatrix.reset();
            int viewWidth = this.targetWidth;
            int viewHeight = this.targetHeight;
            int bitmapWidth = this.bitmap.getWidth();
            int bitmapHeight = this.bitmap.getHeight();
            if (viewWidth == 0 || viewHeight == 0) {
                viewHeight = bitmapHeight;
                viewWidth = bitmapWidth;
            }
            // This fallback is written back into the fields, so it persists for later draws.
            if (this.boundsWidth == 0 || this.boundsHeight == 0) {
                this.boundsWidth = bitmapWidth;
                this.boundsHeight = bitmapHeight;
            }
            // scale so that the bitmap covers the whole target area
            float f;
            // Compares aspect ratios by cross-multiplying instead of dividing. A relatively wider
            // bitmap is fitted by height, otherwise by width, so the scaled image fills both
            // dimensions. For example, a 200x100 bitmap in a 100x100 area gives f = 1.
            if (bitmapWidth * viewHeight > viewWidth * bitmapHeight) {
                f = (float) viewHeight / bitmapHeight;
            } else {
                f = (float) viewWidth / bitmapWidth;
            }
            this.drawMatrix.postScale(f, f);
            float f4 = bitmapWidth * f;
            float f5 = bitmapHeight * f;
            float f6 = 0.0f;
            // Overflow is split evenly between both sides. In the example, the scaled width of 200
            // against bounds of 100 shifts the image by -50, while the height fits exactly and is
            // not shifted.
            if (f4 > this.boundsWidth) {
                f4 = (this.boundsWidth - f4) / 2.0f;
            } else {
                f4 = 0.0f;
            }
            if (f5 > this.boundsHeight) {
                f6 = (this.boundsHeight - f5) / 2.0f;
            }
            this.drawMatrix.postTranslate(f4, f6);
            canvas.drawBitmap(this.bitmap, this.drawMatrix, null);
            return;
        } catch (Throwable e) {
            QLog.e("ConversationFudaiEntry", 1, "EntryBgView_onDraw", e);
            QQFudaiEntryManager.reportException("EntryBgView_onDraw");
        }
    }
}
