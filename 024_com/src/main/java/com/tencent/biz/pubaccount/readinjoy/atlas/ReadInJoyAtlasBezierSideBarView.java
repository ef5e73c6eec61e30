/*
 * Paints a translucent black filled strip along the left or right edge of the view, with its inner
 * edge bulging inward by curveDepth through quadratic Bezier curves at the top and bottom ends.
 * The onMeasure method records the size and resets the depth, and onDraw rebuilds the path from
 * that size, the depth and the isRight side each time it runs. setTipsView separately stores four
 * tip views and sets their starting position and alpha.
 */
package com.tencent.biz.pubaccount.readinjoy.atlas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.utils.DisplayUtils;

public class ReadInJoyAtlasBezierSideBarView extends View
{
    private boolean sliding;

    private int viewWidth;
    private int viewHeight;

    private Paint paint;
    private Path path;

    private TextView tipsTextTop;
    private TextView tipsTextBottom;
    private View tipsViewTop;
    private View tipsViewBottom;

    /**
     * The inward bulge in pixels, measured from the drawn edge; at 0 every path point lies on the
     * edge, so the filled area is empty.
     */
    private float curveDepth;
    private float maxCurveDepth;
    private boolean isRight;
    public ReadInJoyAtlasBezierSideBarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        path = new Path();
        paint = new Paint();

        initView(context);
    }

    private void initView(Context context)
    {
        maxCurveDepth = DisplayUtils.dpToPx(context, 10);
        // ARGB colour with alpha 0xB2 (178 of 255), giving black at about 70% opacity.
        paint.setColor(0xB2000000);
        paint.setAntiAlias(true);
    }

    public void setTipsView(View viewTop, TextView topText, TextView botText, View viewbot)
    {
        tipsViewTop = viewTop;
        tipsTextTop = topText;
        tipsTextBottom = botText;
        tipsViewBottom = viewbot;
        // Places the top tip view 44dp from its parent's left edge and fully hides the bottom text
        // at first.
        tipsViewTop.setX(DisplayUtils.dpToPx(getContext(), 44));
        tipsTextBottom.setAlpha(0.0f);
    }

    public void setIsRight(boolean isRight)
    {
        this.isRight = isRight;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Each measure pass flattens the shape again, so any depth set before layout is lost.
        curveDepth = 0.0f;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        drawBezier(canvas);
    }

    private void drawBezier(Canvas canvas)
    {
        // Turns on antialiasing and bitmap filtering for this canvas so the curves are drawn
        // smoothly.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        path.reset();

        // The curve length scales with width; a 30px-wide view gives step ≈ 17.32, so full depth
        // is reached 3 × step ≈ 52px from each end.
        float step = (float) (viewWidth / Math.sqrt(3));

        if (isRight)
        {
            path.moveTo(viewWidth, 0);
            path.quadTo(viewWidth, step, viewWidth - (curveDepth / 2.0f), step * 1.5f);
            path.quadTo(viewWidth - curveDepth, step * 2.0f, viewWidth - curveDepth, step * 3.0f);
            // The straight inner edge runs between the two curved ends, from 3 × step down to
            // viewHeight minus 3 × step.
            path.lineTo(viewWidth - curveDepth, viewHeight - step * 3.0f);
            path.quadTo(viewWidth - curveDepth, viewHeight - step * 2.0f, viewWidth
                    - (curveDepth / 2.0f), viewHeight - step * 1.5f);
            path.quadTo(viewWidth, viewHeight - step, viewWidth, viewHeight);
        }
        else
        {
            path.moveTo(0, 0);
            path.quadTo(0, step, (curveDepth / 2.0f), step * 1.5f);
            path.quadTo(curveDepth, step * 2.0f, curveDepth, step * 3.0f);
            path.lineTo(curveDepth, viewHeight - step * 3.0f);
            path.quadTo(curveDepth, viewHeight - step * 2.0f, (curveDepth / 2.0f),
                    viewHeight - step * 1.5f);
            path.quadTo(0, viewHeight - step, 0, viewHeight);
        }

        // Closing the path joins the last point back to the start along the edge, so the fill
        // covers the region between the edge and the curve.
        path.close();
        canvas.drawPath(path, paint);
    }

    public void setSliding(boolean iSsliding)
    {
        sliding = iSsliding;
    }
}
