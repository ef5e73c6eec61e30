package com.syteria.commoncode.module.livevideo.util.ninepatch;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;

/**
 * Colours what a nine-patch bubble drew with a left-to-right gradient of the given colours,
 * keeping the bubble's shape (its alpha).
 */
final class GradientPainter {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] mColors;

    GradientPainter() {
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    void setColors(int[] colors) {
        mColors = colors;
    }

    boolean hasColors() {
        return mColors != null && mColors.length > 0;
    }

    /** Runs the bubble's own drawing into a layer, then fills its shape with the gradient. */
    void draw(Canvas canvas, Rect bounds, Runnable drawBubble) {
        int save = canvas.saveLayer(bounds.left, bounds.top, bounds.right, bounds.bottom, null);
        drawBubble.run();
        if (mColors.length == 1) {
            mPaint.setShader(null);
            mPaint.setColor(mColors[0]);
        } else {
            mPaint.setShader(new LinearGradient(bounds.left, 0, bounds.right, 0, mColors, null, Shader.TileMode.CLAMP));
        }
        canvas.drawRect(bounds, mPaint);
        canvas.restoreToCount(save);
    }
}
