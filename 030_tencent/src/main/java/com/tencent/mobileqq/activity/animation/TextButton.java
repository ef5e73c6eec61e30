/*
 * Draws text centered on x, optionally framed by a rounded rectangle. Each draw measures the text
 * and resizes the sprite to fit, so width and height follow the text rather than any Scale
 * animator.
 */
package com.tencent.mobileqq.activity.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class TextButton extends Sprite {
    public String text;
    public int textColor;
    public float textSize;
    public int strokeWidth;
    public RectF bounds = null;
    public boolean bordered = true;
    public float cornerRadius;
    public int borderWidth;

    public TextButton(String str, int textColor, float textSize, int x, int y, int strokeWidth) {
        super(x, y, 0, 0);
        this.text = str;
        this.textColor = textColor;
        this.textSize = textSize;
        this.strokeWidth = strokeWidth;
        bounds = new RectF();
        // The short constructor turns the border off; the longer one keeps the default of true.
        bordered = false;
    }

    public TextButton(String str, int textColor, float textSize, int x, int y, int strokeWidth,
                      int borderWidth, float cornerRadius) {
        super(x, y, 0, 0);
        this.text = str;
        this.textColor = textColor;
        this.textSize = textSize;
        this.strokeWidth = strokeWidth;
        bounds = new RectF();
        this.cornerRadius = cornerRadius;
        this.borderWidth = borderWidth;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        paint.setTextSize(textSize);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setARGB(alpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
        // Measured after the text size is set, because measureText depends on it.
        float _width = paint.measureText(text);
        updateBounds(_width);
        canvas.drawText(text, x - _width / 2, y + textSize / 2, paint);
        if (bordered) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            // The style switches to STROKE, so only the frame's outline is drawn around the text.
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }
    }

    private void updateBounds(float textWidth) {
        // Example: text width 100, textSize 40, x 200, y 300 give width 160 and height 40, so the
        // bounds are 120 to 280 across and 260 to 360 down.
        width = (int) textWidth + 60;
        height = (int) textSize;
        bounds.left = x - width / 2;
        bounds.top = y - height / 2 - 30 + 10;
        bounds.right = x + width / 2;
        bounds.bottom = y + height / 2 + 30 + 10;
    }
}
