/*
 * Draws a bitmap stretched into a rectangle of the sprite's current width and height, centered on
 * x and y, so Scale and Translate move and resize it.
 */
package com.tencent.mobileqq.activity.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ImageSprite extends Sprite {
    public Bitmap bitmap;

    private Rect bounds = new Rect();

    public static final String TAG = "ImageSprite";

    public ImageSprite(Bitmap bitmap, int x, int y) {
        super(x, y, 0, 0);
        // The size is read from the bitmap once, so the bitmap must not be null.
        this.width = bitmap.getWidth() * 1;
        this.height = bitmap.getHeight() * 1;
        this.bitmap = bitmap;
    }

    public ImageSprite(Bitmap bitmap, int x, int y, float ratio) {
        super(x, y, 0, 0);
        // Example: a ratio of 0.5 on a 100x60 bitmap gives 50x30.
        this.width = (int) (bitmap.getWidth() * ratio);
        this.height = (int) (bitmap.getHeight() * ratio);
        this.bitmap = bitmap;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        // destination rect of the current size, centered on (x, y)
        bounds.left = x - width / 2;
        bounds.top = y - height / 2;
        bounds.right = x + width / 2;
        bounds.bottom = y + height / 2;
        // A null source rect draws the whole bitmap; with an odd width 5, integer division gives
        // x-2 to x+2.
        canvas.drawBitmap(bitmap, null, bounds, paint);
    }
}
