package com.syteria.commoncode.module.livevideo.util.ninepatch;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.tencent.component.media.image.BitmapReference;

/** A loaded nine-patch bubble coloured with a gradient (setGradientColors). */
public class GradientNinePatchRefDrawable extends NinePatchRefDrawable {
    private final GradientPainter mPainter = new GradientPainter();
    private int[] mColors;

    public GradientNinePatchRefDrawable(Resources res, BitmapReference bitmapRef, byte[] chunk, Rect padding, String srcName) {
        super(res, bitmapRef, chunk, padding, srcName);
    }

    public void setGradientColors(int[] colors) {
        mColors = colors;
        mPainter.setColors(colors);
        invalidateSelf();
    }

    @Override
    public NinePatchRefDrawable newInstance() {
        GradientNinePatchRefDrawable copy = new GradientNinePatchRefDrawable(mResources, mBitmapRef, mChunk, mPadding, mSrcName);
        copy.setGradientColors(mColors);
        return copy;
    }

    @Override
    public void draw(final Canvas canvas) {
        if (!mPainter.hasColors()) {
            super.draw(canvas);
            return;
        }
        mPainter.draw(canvas, getBounds(), new Runnable() {
            public void run() {
                GradientNinePatchRefDrawable.super.draw(canvas);
            }
        });
    }
}
