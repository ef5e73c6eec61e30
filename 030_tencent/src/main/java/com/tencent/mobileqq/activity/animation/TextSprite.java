/*
 * Draws one line of text centered horizontally on x, with its baseline at y, in textColor faded by
 * the sprite's alpha; width and height stay 0.
 */
package com.tencent.mobileqq.activity.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class TextSprite extends Sprite {
    public String text;
    public int textColor;
    public float textSize;
    public int strokeWidth;

    public TextSprite(String text, int textColor, float textSize, int x, int y, int strokeWidth) {
        super(x, y, 0, 0);
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        paint.setTextSize(textSize);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setARGB(alpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
        // Example: text 80 px wide at x 100 starts at 60; the text is measured after the size is
        // set.
        float _width = paint.measureText(text);
        canvas.drawText(text, x - _width / 2, y, paint);
    }
}
