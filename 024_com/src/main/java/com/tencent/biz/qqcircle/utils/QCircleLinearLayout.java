/*
 * Paints a light grey rounded card with a soft drop shadow behind the content of a LinearLayout,
 * inset by the view's padding. Every constructor chains to the three-argument one, which turns
 * drawing on and moves the view to a software layer. onDraw then builds the paint, draws the card
 * and finally lets LinearLayout draw.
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
import android.widget.LinearLayout;

import unnamed.DensityUtil;

public class QCircleLinearLayout extends LinearLayout {
    public QCircleLinearLayout(Context context) {
        this(context, null);
    }

    public QCircleLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QCircleLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Layouts skip onDraw by default, so without this the card would never be painted.
        setWillNotDraw(false);
        // Software layer so the shadow layer is rendered
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // These are the right and bottom edges of the padded area, not its size.
        int width = getWidth() - getPaddingRight();
        int height = getHeight() - getPaddingBottom();

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#EBECF0"));
        // The shadow falls 5dp straight down, converted to pixels for the screen density.
        int shadowY = DensityUtil.dp2px(getContext(), 5.0F);
        paint.setShadowLayer(DensityUtil.dp2px(getContext(), 15.0F), 0, shadowY,
                Color.parseColor("#99A6ABBD"));

        int radius = DensityUtil.dp2px(getContext(), 6.0F);
        // The card is stretched by half the shadow offset above and below the padding, e.g. 5dp at
        // density 2 gives shadowY 10, so 5px each way.
        canvas.drawRoundRect(
                new RectF(paddingLeft, paddingTop - shadowY / 2, width, height + shadowY / 2),
                radius, radius, paint);

        // Called last so the layout's own drawing lands on top of the card.
        super.onDraw(canvas);
    }
}
