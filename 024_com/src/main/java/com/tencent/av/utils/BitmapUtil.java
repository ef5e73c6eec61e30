package com.tencent.av.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class BitmapUtil {
    public BitmapUtil() {
    }

    // Decodes a drawable resource and scales it to w x h; falls back to a 1x1 bitmap when memory runs out.
    public static Bitmap decodeScaledBitmap(Context context, int resId, int w, int h) {
        Bitmap bimp = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            bimp = BitmapFactory.decodeResource(context.getResources(), resId, opts);
            Matrix matrix = new Matrix();
            // Scale factors are target over source per axis, so a 200x100 source with w = h = 100
            // gets 0.5 and 1.0, and the aspect ratio is not kept.
            matrix.postScale(((float) w) / ((float) bimp.getWidth()), ((float) h) / ((float) bimp.getHeight()));
            bimp = Bitmap.createBitmap(bimp, 0, 0, bimp.getWidth(), bimp.getHeight(), matrix, true);
        }
        catch (OutOfMemoryError e) {
            // A 1x1 RGB_565 bitmap keeps callers from getting null when memory runs out.
            bimp = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        }
        return bimp;
    }

}
