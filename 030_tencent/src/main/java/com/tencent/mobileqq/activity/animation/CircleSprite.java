/*
 * Draws a stroked circle, or an ellipse when width and height differ, centered on the sprite's x
 * and y, in its color with the sprite's current alpha.
 */
package com.tencent.mobileqq.activity.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class CircleSprite extends Sprite {
    public int color;
    public float strokeWidth;

    private RectF bounds = null;

    public CircleSprite(int x, int y, int width, int height, int color, int strokeWidth) {
        super(x, y, width, height);
        this.color = color;
        this.strokeWidth = strokeWidth;
        // Example: x 100 and width 40 give left 80 and right 120.
        bounds = new RectF(x - width / 2, y - height / 2, width / 2 + x, height / 2 + y);
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        paint.setStrokeWidth(strokeWidth);
        // The sprite's alpha replaces the color's own alpha, so Alpha animators fade the outline.
        paint.setARGB(alpha, Color.red(color), Color.green(color), Color.blue(color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        if (width == height) {
            canvas.drawCircle(x, y, width / 2, paint);
        } else {
            // The bounds are recomputed on each draw so that moves and size changes from animators
            // show up.
            bounds.left = x - width / 2;
            bounds.top = y - height / 2;
            bounds.right = x + width / 2;
            bounds.bottom = y + height / 2;
            canvas.drawOval(bounds, paint);
        }
    }
}
