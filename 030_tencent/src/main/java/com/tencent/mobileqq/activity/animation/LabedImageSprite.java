/*
 * Image sprite that also draws a text label to the right of its image, in labelColor faded by the
 * sprite's alpha.
 */
package com.tencent.mobileqq.activity.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class LabedImageSprite extends ImageSprite {
    public String label;
    public int labelColor;
    public float textSize;
    public int strokeWidth;
    public int labelOffset = 26;

    public LabedImageSprite(Bitmap bitmap, int x, int y, String label, int labelColor,
                            int strokeWidth, float textSize) {
        super(bitmap, x, y);
        this.label = label;
        this.labelColor = labelColor;
        this.textSize = textSize;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        super.onDraw(canvas, paint); // draw the image

        paint.setTextSize(textSize);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setARGB(alpha, Color.red(labelColor), Color.green(labelColor),
                Color.blue(labelColor));
        // The label starts labelOffset px past the image's right edge, with its baseline
        // textSize/3 below y; for example x 100 and width 40 put the text at x 146.
        canvas.drawText(label, x + width / 2 + labelOffset, y + textSize / 3, paint);
    }

}
