/*
 * Draws a bitmap rotated by rotationAngle about the view's center, behind its children. Callers or
 * subclasses set bitmap and rotationAngle and then invalidate. Drawing is skipped while the angle
 * is negative or the bitmap is null or recycled.
 */
package com.tencent.mobileqq.apollo.redPacket.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class NewYearLoadingLayout
  extends RelativeLayout
{
  protected Bitmap bitmap;
  protected Handler handler;
  Paint paint;
  protected float rotationAngle = -1.0F;
  
  public NewYearLoadingLayout(Context paramContext)
  {
    super(paramContext);
    init();
  }
  
  public NewYearLoadingLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init();
  }
  
  public NewYearLoadingLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init();
  }
  
  protected void init()
  {
    // Bound to the looper of the thread that builds the view.
    this.handler = new Handler();
    // ViewGroups skip onDraw by default; this turns it on.
    setWillNotDraw(false);
    this.paint = new Paint();
  }
  
  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    if ((this.rotationAngle < 0.0F) || (this.bitmap == null) || (this.bitmap.isRecycled())) {
      return;
    }
    int i = getWidth();
    int j = getHeight();
    // half the diagonal, so the rotated bitmap always covers the whole view
    float f3 = (float)Math.sqrt(i * i / 4.0F + j * j / 4.0F) + 2.0F;
    // Example: a 300x400 view gives 250 + 2 = 252, so the bitmap fills a 504-px square from (-102,
    // -52), centered on (150, 200).
    RectF localRectF = new RectF();
    localRectF.left = ((f3 - i / 2.0F) * -1.0F);
    localRectF.top = ((f3 - j / 2.0F) * -1.0F);
    localRectF.right = (localRectF.left + 2.0F * f3);
    localRectF.bottom = (f3 * 2.0F + localRectF.top);
    Rect localRect = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
    // save and restore keep the rotation from reaching the children drawn after this.
    paramCanvas.save();
    paramCanvas.rotate(this.rotationAngle, i / 2.0F, j / 2.0F);
    paramCanvas.drawBitmap(this.bitmap, localRect, localRectF, this.paint);
    paramCanvas.restore();
  }
}
