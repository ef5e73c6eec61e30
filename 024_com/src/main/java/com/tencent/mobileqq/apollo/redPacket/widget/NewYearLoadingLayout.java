/*
 * Draws a bitmap rotated about the view's center behind the layout's children, scaled to a square
 * large enough that the rotation leaves no uncovered corners. The bitmap and angle are protected
 * fields set from outside this class, and nothing is drawn until the angle is zero or more and a
 * live bitmap is present.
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
  /**
   * A negative angle means nothing is drawn; onDraw checks it first.
   */
  protected float rotationAngle = -1.0F;
  
  public NewYearLoadingLayout(Context context)
  {
    super(context);
    init();
  }
  
  public NewYearLoadingLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }
  
  public NewYearLoadingLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init();
  }
  
  protected void init()
  {
    // Bound to the looper of the thread that constructs the view.
    this.handler = new Handler();
    // A ViewGroup skips onDraw unless this flag is cleared.
    setWillNotDraw(false);
    this.paint = new Paint();
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    // A recycled bitmap can't be drawn, so it is skipped along with a missing one.
    if ((this.rotationAngle < 0.0F) || (this.bitmap == null) || (this.bitmap.isRecycled())) {
      return;
    }
    int width = getWidth();
    int height = getHeight();
    // half the diagonal, so the rotated bitmap always covers the whole view
    float halfDiagonal = (float)Math.sqrt(width * width / 4.0F + height * height / 4.0F) + 2.0F;
    RectF destRect = new RectF();
    // The square spans center ± halfDiagonal, so it extends past the view on all sides, e.g. 300x400 gives
    // halfDiagonal = 252 and left = -102.
    destRect.left = ((halfDiagonal - width / 2.0F) * -1.0F);
    destRect.top = ((halfDiagonal - height / 2.0F) * -1.0F);
    destRect.right = (destRect.left + 2.0F * halfDiagonal);
    destRect.bottom = (halfDiagonal * 2.0F + destRect.top);
    // The whole bitmap is stretched into the square, so a non-square bitmap is distorted.
    Rect srcRect = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
    // save and restore keep the rotation from reaching the children drawn after onDraw.
    canvas.save();
    canvas.rotate(this.rotationAngle, width / 2.0F, height / 2.0F);
    canvas.drawBitmap(this.bitmap, srcRect, destRect, this.paint);
    canvas.restore();
  }
}
