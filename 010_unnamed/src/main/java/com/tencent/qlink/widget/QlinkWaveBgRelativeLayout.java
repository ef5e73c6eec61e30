/*
 * Draws five concentric stroked circles over the normal RelativeLayout drawing. They are centred
 * on the middle of the bottom edge, so only their upper halves fall inside the view. As a
 * ViewGroup, this layout reaches onDraw only when it has a background or drawing has otherwise
 * been enabled.
 */
package com.tencent.qlink.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 让RelativeLayout有波纹背景
 */
public class QlinkWaveBgRelativeLayout extends RelativeLayout {

    public QlinkWaveBgRelativeLayout(Context context) {
        super(context);
    }

    public QlinkWaveBgRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QlinkWaveBgRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float cx = getWidth()/2.0F;
        float cy = getHeight();
        // Example: with a height of 600, radius is 100 and stroke is 20. The circles then get
        // radii 100, 220, 340, 460 and 580, each 120 apart.
        float radius = getHeight()/6.0F;
        float stroke = radius/5.0F;
        Paint stencilPaint = new Paint();
        stencilPaint.setAntiAlias(true);
        stencilPaint.setColor(getResources().getColor(com.tencent.mobileqq.R.color.qlink_wave_stencil));
        // The line is 1 pixel wide; the stroke value above only sets the spacing between circles.
        stencilPaint.setStrokeWidth(1);
        stencilPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, radius, stencilPaint);
        canvas.drawCircle(cx, cy, radius+radius+stroke, stencilPaint);
        float right = radius+radius+stroke + radius+stroke;
        canvas.drawCircle(cx, cy, right, stencilPaint);
        right = right + radius + stroke;
        canvas.drawCircle(cx, cy, right, stencilPaint);
        right = right + radius + stroke;
        canvas.drawCircle(cx, cy, right, stencilPaint);
    }
}
