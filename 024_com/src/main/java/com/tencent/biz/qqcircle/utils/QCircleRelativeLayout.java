/*
 * Paints the same light grey rounded card with a drop shadow behind a RelativeLayout's content,
 * inset by its padding. The constructors chain to the three-argument one, which enables drawing
 * and uses a software layer. onDraw draws the card before RelativeLayout's own drawing.
 */
package com.tencent.biz.qqcircle.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.DensityUtil;

public class QCircleRelativeLayout extends RelativeLayout {
    public QCircleRelativeLayout(Context context) {
        this(context, null);
    }

    public QCircleRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QCircleRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this the layout skips onDraw and no card appears.
        setWillNotDraw(false);

        // Software layer so the shadow layer is rendered
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // Right and bottom edges of the padded area, not its width and height.
        int width = getWidth() - getPaddingRight();
        int height = getHeight() - getPaddingBottom();

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#EBECF0"));
        int shadowY = DensityUtil.dp2px(getContext(), 5.0F);
        // A 10dp blur with the shadow shifted 5dp down, both converted to pixels.
        paint.setShadowLayer(DensityUtil.dp2px(getContext(), 10.0F), 0, shadowY, Color.parseColor("#99A6ABBD"));
        int radius = DensityUtil.dp2px(getContext(), 6.0F);
        // The card sits exactly on the padding edges, so the shadow must fit inside the padding to
        // stay visible.
        canvas.drawRoundRect(new RectF(paddingLeft, paddingTop, width, height),radius, radius, paint);

        // Runs after the card so the layout's drawing stays on top.
        super.onDraw(canvas);
    }
}
