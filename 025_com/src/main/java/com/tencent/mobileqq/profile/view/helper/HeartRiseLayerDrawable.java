/*
 * Draws one heart bitmap and builds a layered drawable whose layers HeartLayerFactory makes from
 * it and the heart count. startRiseAnimation then posts one HeartRiseRunnable per layer to a
 * Handler, each after its own delay.
 */
package com.tencent.mobileqq.profile.view.helper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;

import unnamed.HeartLayerFactory;
import unnamed.HeartRiseRunnable;

public class HeartRiseLayerDrawable extends LayerDrawable {
    public HeartRiseLayerDrawable(int heartCount, Resources resources) {
        super(HeartLayerFactory.createLayers(heartCount, resources, createHeartBitmap(resources)));
    }

    public static Bitmap createHeartBitmap(Resources resources) {
        int width = 126;
        int height = 126;
        Paint heartPaint = new Paint();
        heartPaint.setColor(resources.getColor(2131427538));
        // 将画布绕原点顺时针旋转45度
        float angle = 45;
        Bitmap heartBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        heartBmp.setDensity(resources.getDisplayMetrics().densityDpi);

        Canvas canvas = new Canvas(heartBmp);
        canvas.rotate(angle);
        // 注意：绘制爱心需要平移合适的距离（根据旋转角度和爱心大小调整）
        canvas.translate(0, -88);

        // The square plus two radius-35 circles centred on its left and top edges form the heart,
        // drawn after the 45-degree turn and the shift.
        canvas.drawRect(56, 56, 126, 126, heartPaint);
        canvas.drawCircle(56, 91, 35, heartPaint);
        canvas.drawCircle(91, 56, 35, heartPaint);

        return heartBmp;
    }

    public void startRiseAnimation(Handler handler, int totalX, int totalY) {
        for (int i = 0; i < getNumberOfLayers(); i++) {
            // Even layers wait i*200 ms and odd ones i*130 ms, so layer 2 starts at 400 ms and
            // layer 3 at 390 ms, which interleaves the hearts.
            long startDelay = i % 2 == 0 ? i * 200 : i * 130;
            handler.postDelayed(new HeartRiseRunnable(this, i, totalX, totalY), startDelay);
        }
    }
}
