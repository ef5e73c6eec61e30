package com.syteria.commoncode.module.livevideo.util.ninepatch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

/** A nine-patch bubble coloured with a gradient (setGradientColors), as a skin gives it. */
public class GradientNinePatchDrawable extends NinePatchDrawable {
    private final GradientPainter mPainter = new GradientPainter();

    @SuppressWarnings("deprecation")
    public GradientNinePatchDrawable(Bitmap bitmap, byte[] chunk, Rect padding, String srcName) {
        super(bitmap, chunk, padding, srcName);
    }

    public void setGradientColors(int[] colors) {
        mPainter.setColors(colors);
        invalidateSelf();
    }

    @Override
    public void draw(final Canvas canvas) {
        if (!mPainter.hasColors()) {
            super.draw(canvas);
            return;
        }
        mPainter.draw(canvas, getBounds(), new Runnable() {
            public void run() {
                GradientNinePatchDrawable.super.draw(canvas);
            }
        });
    }
}
