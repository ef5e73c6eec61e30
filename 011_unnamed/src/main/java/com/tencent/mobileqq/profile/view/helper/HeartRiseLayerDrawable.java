/*
 * Builds a layer drawable from layers that HeartLayerFactory makes around a heart bitmap drawn in
 * code. It then posts one HeartRiseTask per layer to a handler, at staggered delays.
 */
package com.tencent.mobileqq.profile.view.helper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;

import unnamed.HeartRiseTask;
import unnamed.HeartLayerFactory;

public class HeartRiseLayerDrawable
  extends LayerDrawable
{
  public HeartRiseLayerDrawable(int paramInt, Resources paramResources)
  {
    super(HeartLayerFactory.createLayers(paramInt, paramResources, createHeartBitmap(paramResources)));
  }
  
  public static Bitmap createHeartBitmap(Resources paramResources)
  {
    Paint localPaint = new Paint();
    localPaint.setColor(paramResources.getColor(2131427538));
    Bitmap localObject = Bitmap.createBitmap(126, 126, Bitmap.Config.ARGB_4444);
    // The 126-pixel bitmap is tagged with the screen's density instead of the default.
    localObject.setDensity(paramResources.getDisplayMetrics().densityDpi);
    // A square rotated by 45 degrees with two circles on its upper sides forms the heart
    Canvas localCanvas = new Canvas(localObject);
    localCanvas.rotate(45.0F);
    localCanvas.translate(0.0F, -88.0F);
    // The square's side and each circle's diameter are both 70. The circles are centred on the
    // midpoints of the square's left and top edges, and the earlier shift of 88 keeps the rotated
    // shape inside the bitmap.
    localCanvas.drawRect(56.0F, 56.0F, 126.0F, 126.0F, localPaint);
    localCanvas.drawCircle(56.0F, 91.0F, 35.0F, localPaint);
    localCanvas.drawCircle(91.0F, 56.0F, 35.0F, localPaint);
    return localObject;
  }
  
  public void scheduleHearts(Handler paramHandler, int paramInt1, int paramInt2)
  {
    int i = 0;
    while (i < getNumberOfLayers())
    {
      // Even layers wait i*200 ms and odd layers wait i*130 ms, so layers 0 to 3 start at 0, 130,
      // 400 and 390 ms.
      paramHandler.postDelayed(new HeartRiseTask(this, i, paramInt1, paramInt2), i % 2 == 0 ? (long)(i * 200) : i * 130);
      i += 1;
    }
  }
}
