package com.syteria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** A pager whose pages are drawn clipped to rounded corners of 4dp (in the density it is given). */
public class RoundCornerViewPager extends ViewPager {
    private static final float CORNER_DP = 4f;
    private float radius = CORNER_DP;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundCornerViewPager(Context context) {
        super(context);
    }

    public RoundCornerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDensity(float density) {
        this.radius = CORNER_DP * density;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The pages scroll, so the clip follows the visible area.
        bounds.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
