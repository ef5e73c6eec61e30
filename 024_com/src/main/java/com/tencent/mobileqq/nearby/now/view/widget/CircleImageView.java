/*
 * Shows an image as a circle, optionally with a ring border and a rectangular fill behind it.
 * Every image setter turns its source into a Bitmap, and setup then rebuilds a clamped
 * BitmapShader, the paints, the circle and ring radii and, through updateMatrix, a center-crop
 * shader matrix. onDraw only paints with that cached state. Size, border width, overlay and image
 * changes rerun setup, while color and filter changes only invalidate; the scale type is fixed at
 * center crop.
 */
package com.tencent.mobileqq.nearby.now.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView
  extends ImageView
{
  private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
  private static final ImageView.ScaleType SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;
  private float borderRadius;
  private final RectF borderRect = new RectF();
  private final Paint borderPaint = new Paint();
  private int borderColor = 0;
  private boolean borderOverlay;
  private int borderWidth = 0;
  private Bitmap bitmap;
  private int bitmapHeight;
  private int bitmapWidth;
  private ColorFilter colorFilter;
  private int cornerRadius;
  private int fillColor = 0;
  private final Paint fillPaint = new Paint();
  private final Paint imagePaint = new Paint();
  private boolean needsSetup;
  private float radius;
  private boolean ready;
  private final Matrix shaderMatrix = new Matrix();
  private BitmapShader shader;
  private final RectF viewRect = new RectF();
  
  public CircleImageView(Context paramContext)
  {
    super(paramContext);
    init();
  }
  
  public CircleImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public CircleImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init();
  }
  
  /**
   * Returns a BitmapDrawable's own bitmap; any other drawable is rendered into a new ARGB_8888
   * bitmap of its intrinsic size. A drawable reporting a size of -1 makes createBitmap throw,
   * which is caught and yields null, so the view then draws nothing.
   */
  private Bitmap getBitmapFromDrawable(Drawable paramDrawable)
  {
    if (paramDrawable == null) {
      return null;
    }
    if ((paramDrawable instanceof BitmapDrawable)) {
      return ((BitmapDrawable)paramDrawable).getBitmap();
    }
    try
    {
      Bitmap localBitmap;
      // color drawables have no intrinsic size
      if ((paramDrawable instanceof ColorDrawable)) {
        // A 2×2 bitmap is enough because the clamped shader spreads the solid color across the
        // whole circle.
        localBitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
      } else {
        localBitmap = Bitmap.createBitmap(paramDrawable.getIntrinsicWidth(), paramDrawable.getIntrinsicHeight(), BITMAP_CONFIG);
      }
      Canvas localCanvas = new Canvas(localBitmap);
      paramDrawable.setBounds(0, 0, localCanvas.getWidth(), localCanvas.getHeight());
      paramDrawable.draw(localCanvas);
      return localBitmap;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }
  
  /**
   * Overridden setters can call setup while the superclass constructor is still running, before
   * ready is true. setup then only sets needsSetup, and this method replays it once construction
   * gets here. The scale type goes through super because this class's own setScaleType only
   * validates.
   */
  private void init()
  {
    super.setScaleType(SCALE_TYPE);
    this.ready = true;
    if (this.needsSetup)
    {
      setup();
      this.needsSetup = false;
    }
  }
  
  private void setup()
  {
    if (!this.ready)
    {
      this.needsSetup = true;
      return;
    }
    if ((getWidth() == 0) && (getHeight() == 0)) {
      return;
    }
    // With no bitmap there is nothing to shade, but invalidating clears any circle drawn from a
    // previous image.
    if (this.bitmap == null)
    {
      invalidate();
      return;
    }
    this.shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    this.imagePaint.setAntiAlias(true);
    this.imagePaint.setShader(this.shader);
    this.borderPaint.setStyle(Paint.Style.STROKE);
    this.borderPaint.setAntiAlias(true);
    this.borderPaint.setColor(this.borderColor);
    this.borderPaint.setStrokeWidth(this.borderWidth);
    this.fillPaint.setStyle(Paint.Style.FILL);
    this.fillPaint.setAntiAlias(true);
    this.fillPaint.setColor(this.fillColor);
    this.bitmapHeight = this.bitmap.getHeight();
    this.bitmapWidth = this.bitmap.getWidth();
    this.viewRect.set(0.0F, 0.0F, getWidth(), getHeight());
    // The stroke straddles its path, so subtracting the width keeps the ring's outer edge on the
    // view's edge. A 100×100 view with a 10 px border gives 45, so the stroke covers 40 to 50 px
    // from the center.
    this.borderRadius = Math.min((this.viewRect.height() - this.borderWidth) / 2.0F, (this.viewRect.width() - this.borderWidth) / 2.0F);
    this.borderRect.set(this.viewRect);
    // Without overlay the same view insets to 80×80, giving radius 40, so the image meets the
    // ring's inner edge. With overlay the radius stays 50 and the ring covers the image's rim.
    if (!this.borderOverlay) {
      this.borderRect.inset(this.borderWidth, this.borderWidth);
    }
    this.radius = Math.min(this.borderRect.height() / 2.0F, this.borderRect.width() / 2.0F);
    updateMatrix();
    invalidate();
  }
  
  // center-crop the bitmap into the drawing rect
  private void updateMatrix()
  {
    float f3 = 0.0F;
    this.shaderMatrix.set(null);
    float f1;
    float f2;
    // Comparing cross-products avoids division. A 200×100 bitmap in a 100×100 rect has 200·100 >
    // 100·100, so it scales by height (1.0) and shifts by (100 − 200)·0.5 = −50 px, cropping both
    // sides equally; a taller bitmap takes the other branch and crops top and bottom.
    if (this.bitmapWidth * this.borderRect.height() > this.borderRect.width() * this.bitmapHeight)
    {
      f1 = this.borderRect.height() / this.bitmapHeight;
      f2 = (this.borderRect.width() - this.bitmapWidth * f1) * 0.5F;
    }
    else
    {
      f1 = this.borderRect.width() / this.bitmapWidth;
      f3 = (this.borderRect.height() - this.bitmapHeight * f1) * 0.5F;
      f2 = 0.0F;
    }
    this.shaderMatrix.setScale(f1, f1);
    this.shaderMatrix.postTranslate((int)(f2 + 0.5F) + this.borderRect.left, (int)(f3 + 0.5F) + this.borderRect.top);
    this.shader.setLocalMatrix(this.shaderMatrix);
  }
  
  @Override
  public ImageView.ScaleType getScaleType()
  {
    return SCALE_TYPE;
  }
  
  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    if (this.bitmap == null) {
      return;
    }
    // A fill color of 0 means no fill; otherwise the whole view rectangle is painted behind the
    // image.
    if (this.fillColor != 0) {
      paramCanvas.drawRect(0.0F, 0.0F, getWidth(), getHeight(), this.fillPaint);
    }
    // A cornerRadius of 0 draws the shaded circle at the view's center; otherwise the shader fills
    // a rounded rectangle over the whole view.
    if (this.cornerRadius == 0)
    {
      paramCanvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, this.radius, this.imagePaint);
    }
    else
    {
      RectF localRectF = new RectF(new Rect(0, 0, getWidth(), getHeight()));
      paramCanvas.drawRoundRect(localRectF, this.cornerRadius, this.cornerRadius, this.imagePaint);
    }
    if (this.borderWidth != 0) {
      paramCanvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, this.borderRadius, this.borderPaint);
    }
  }
  
  @Override
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    setup();
  }
  
  @Override
  public void setAdjustViewBounds(boolean paramBoolean)
  {
    // Passing false is accepted but is not forwarded to the superclass.
    if (paramBoolean) {
      throw new IllegalArgumentException("adjustViewBounds not supported.");
    }
  }
  
  public void setBorderColor(int paramInt)
  {
    if (paramInt == this.borderColor) {
      return;
    }
    this.borderColor = paramInt;
    this.borderPaint.setColor(this.borderColor);
    invalidate();
  }
  
  public void setBorderColorResource(int paramInt)
  {
    setBorderColor(getContext().getResources().getColor(paramInt));
  }
  
  public void setBorderOverlay(boolean paramBoolean)
  {
    if (paramBoolean == this.borderOverlay) {
      return;
    }
    this.borderOverlay = paramBoolean;
    // Overlay and border width change the image radius and the crop rect, so both need the full
    // setup rather than just a redraw.
    setup();
  }
  
  public void setBorderWidth(int paramInt)
  {
    if (paramInt == this.borderWidth) {
      return;
    }
    this.borderWidth = paramInt;
    setup();
  }
  
  @Override
  public void setColorFilter(ColorFilter paramColorFilter)
  {
    if (paramColorFilter == this.colorFilter) {
      return;
    }
    this.colorFilter = paramColorFilter;
    this.imagePaint.setColorFilter(this.colorFilter);
    invalidate();
  }
  
  public void setFillColor(int paramInt)
  {
    if (paramInt == this.fillColor) {
      return;
    }
    this.fillColor = paramInt;
    this.fillPaint.setColor(paramInt);
    invalidate();
  }
  
  public void setFillColorResource(int paramInt)
  {
    setFillColor(getContext().getResources().getColor(paramInt));
  }
  
  @Override
  public void setImageBitmap(Bitmap paramBitmap)
  {
    super.setImageBitmap(paramBitmap);
    this.bitmap = paramBitmap;
    setup();
  }
  
  @Override
  public void setImageDrawable(Drawable paramDrawable)
  {
    super.setImageDrawable(paramDrawable);
    this.bitmap = getBitmapFromDrawable(paramDrawable);
    setup();
  }
  
  @Override
  public void setImageResource(int paramInt)
  {
    super.setImageResource(paramInt);
    this.bitmap = getBitmapFromDrawable(getDrawable());
    setup();
  }
  
  @Override
  public void setImageURI(Uri paramUri)
  {
    super.setImageURI(paramUri);
    // A null URI clears the bitmap, so the view shows nothing.
    if (paramUri != null) {
      this.bitmap = getBitmapFromDrawable(getDrawable());
    } else {
      this.bitmap = null;
    }
    setup();
  }
  
  @Override
  public void setScaleType(ImageView.ScaleType paramScaleType)
  {
    // Only center crop is accepted, and accepting it changes nothing because init has already set
    // it.
    if (paramScaleType != SCALE_TYPE) {
      throw new IllegalArgumentException(String.format("ScaleType %s not supported.", new Object[] { paramScaleType }));
    }
  }
}
