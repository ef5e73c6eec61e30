/*
 * A particle drawn as a bitmap with its top-left corner at the current point. delay serves as the
 * paint's alpha, so the image fades as delay drops.
 */
package com.garvenor.library.entity.star;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Image extends Floater {

    private Bitmap bitmap;

    public Image(float pointX, float pointY, Bitmap bitmap, int radius, int speed, int scale, String strategy) {
        super(pointX, pointY, radius, speed, scale,strategy);
        this.bitmap = bitmap;
    }

    @Override
    protected void doDraw(Canvas canvas, Paint paint) {
        paint.setAlpha(delay);
        canvas.drawBitmap(bitmap, pointX, pointY, paint);
    }
}
