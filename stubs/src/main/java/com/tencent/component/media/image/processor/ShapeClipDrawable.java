package com.tencent.component.media.image.processor;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the image library of the maker's component framework (com.tencent.component.media, not served by any registry): draws a drawable cut to a shape (an oval, a circle or a rounded rectangle), with an optional
 * ring of a colour around the edge.
 */
class ShapeClipDrawable extends Drawable {
    static final int OVAL = 0;
    static final int CIRCLE = 1;
    static final int ROUND_RECT = 2;

    private final Drawable mInner;
    private final int mShape;
    private final float[] mRadii;
    private final int mRingWidth;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    ShapeClipDrawable(Drawable inner, int shape, float[] radii, int ringWidth, int ringColor) {
        this.mInner = inner;
        this.mShape = shape;
        this.mRadii = radii;
        this.mRingWidth = ringWidth;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(ringWidth);
        mRingPaint.setColor(ringColor);
    }

    private RectF shapeRect(Rect b) {
        RectF r = new RectF(b);
        if (mShape == CIRCLE) {
            float side = Math.min(r.width(), r.height());
            float cx = r.centerX();
            float cy = r.centerY();
            r.set(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2);
        }
        return r;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        mInner.setBounds(bounds);
        RectF r = shapeRect(bounds);
        mPath.reset();
        if (mShape == ROUND_RECT) {
            float[] radii = new float[8];
            for (int i = 0; i < 8; i++) {
                if (mRadii.length >= 8) {
                    radii[i] = mRadii[i];
                } else if (mRadii.length >= 4) {
                    radii[i] = mRadii[i / 2];
                } else {
                    radii[i] = mRadii.length > 0 ? mRadii[0] : 0;
                }
            }
            mPath.addRoundRect(r, radii, Path.Direction.CW);
        } else {
            mPath.addOval(r, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mPath);
        mInner.draw(canvas);
        canvas.restoreToCount(save);
        if (mRingWidth > 0) {
            RectF r = shapeRect(getBounds());
            r.inset(mRingWidth / 2f, mRingWidth / 2f);
            canvas.drawOval(r, mRingPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mInner.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mInner.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mInner.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mInner.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
