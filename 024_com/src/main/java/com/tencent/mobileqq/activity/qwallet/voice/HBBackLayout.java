/*
 * Paints this layout's own background in two colors and clips it to a rectangle with 16 dp
 * corners. The constructor builds the Path, Paint and transfer mode once, and onDraw reuses them
 * on every frame instead of allocating new ones.
 */
package com.tencent.mobileqq.activity.qwallet.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.util.DisplayUtil;

public class HBBackLayout
  extends RelativeLayout
{
  private RectF bounds = new RectF();
  private final float cornerRadius;
  private Paint paint;
  private Path path;
  private Xfermode xfermode;
  
  public HBBackLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.path = new Path();
    this.paint = new Paint(5);
    this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    this.cornerRadius = DisplayUtil.dpToPx(getContext(), 16.0F);
    // ViewGroups skip onDraw by default, so without this call none of the background would be
    // painted.
    setWillNotDraw(false);
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    // An offscreen layer is needed so the DST_IN pass below trims only what onDraw painted into
    // this layer, not the pixels already beneath the view; restoreToCount composites the layer
    // back.
    int saveCount = canvas.saveLayer(null, null, 31);
    super.onDraw(canvas);
    this.bounds.set(0.0F, 0.0F, getWidth(), getHeight());
    this.paint.setColor(-3985334);
    canvas.drawRect(this.bounds, this.paint);
    this.paint.setColor(-3196336);
    this.path.reset();
    // The shape starts at the top-left corner and runs down the left edge to 47 dp. The cubic then
    // crosses to the right edge at the same height, with control points 100 dp down and 33 dp in
    // from each side. At its midpoint the curve lies at (47 + 3·100 + 3·100 + 47) / 8 ≈ 86.75 dp,
    // and filling the path closes it along the top edge.
    this.path.lineTo(0.0F, DisplayUtil.dpToPx(getContext(), 47.0F));
    this.path.cubicTo(DisplayUtil.dpToPx(getContext(), 33.0F), DisplayUtil.dpToPx(getContext(), 100.0F), getWidth() - DisplayUtil.dpToPx(getContext(), 33.0F), DisplayUtil.dpToPx(getContext(), 100.0F), getWidth(), DisplayUtil.dpToPx(getContext(), 47.0F));
    this.path.lineTo(getWidth(), 0.0F);
    canvas.drawPath(this.path, this.paint);
    // keep only what lies inside the rounded rectangle
    this.path.reset();
    this.bounds.set(0.0F, 0.0F, getWidth(), getHeight());
    this.path.addRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
    this.paint.setXfermode(this.xfermode);
    canvas.drawPath(this.path, this.paint);
    // Clearing the mode matters because the next onDraw reuses this paint for its plain fills.
    this.paint.setXfermode(null);
    canvas.restoreToCount(saveCount);
  }
}
