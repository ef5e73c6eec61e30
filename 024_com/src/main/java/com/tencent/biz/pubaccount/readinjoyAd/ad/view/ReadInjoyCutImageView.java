/*
 * An image view that, in its default mode, does not draw its whole image but draws two
 * polygon-shaped pieces of it, each shifted by its own offset. setupBitmap turns the drawable into
 * sourceBitmap, and updateSourceMatrix maps that bitmap onto the view according to the scale type.
 * rebuildShader then renders each polygon's part of the mapped image into its own bitmap and wraps
 * it in a shader. onDraw fills each polygon path with its shader, moved by the left or right
 * offset, unless showSource makes it fall back to ordinary drawing. setupBitmap runs again on
 * every measure and every image setter, and pieces are only rebuilt once both areas and a source
 * bitmap exist.
 */
package com.tencent.biz.pubaccount.readinjoyAd.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.biz.pubaccount.readinjoy.proteus.view.impl.NativeReadInjoyImageView;

import java.util.List;

import unnamed.ClipPoint;

public class ReadInjoyCutImageView
  extends NativeReadInjoyImageView
{
  /**
   * Pixel offsets applied to the left piece's shader in onDraw; they move the picture inside the
   * left polygon while the polygon outline stays put.
   */
  private float leftTranslateX;
  /**
   * Bitmap form of the current drawable, set by setupBitmap; while it is null, nothing is rebuilt
   * or painted in cut mode.
   */
  private Bitmap sourceBitmap;
  private BitmapShader leftShader;
  /**
   * Polygon corners as fractions of the measured view size, which rebuildShader multiplies by
   * getMeasuredWidth and getMeasuredHeight.
   */
  private List<ClipPoint> leftArea;
  private boolean showSource;
  private float leftTranslateY;
  private Bitmap leftBitmap;
  private BitmapShader rightShader;
  private List<ClipPoint> rightArea;
  private float rightTranslateX;
  private Bitmap rightBitmap;
  private float rightTranslateY;
  /**
   * Cached by onMeasure so the image setters can rebuild with the last known size; both stay zero
   * until the first measure.
   */
  private float measuredViewWidth;
  private float measuredViewHeight;
  /**
   * Flag 1 is Paint.ANTI_ALIAS_FLAG; these paints carry the piece shaders used in onDraw.
   */
  private Paint leftPaint = new Paint(1);
  private Paint rightPaint = new Paint(1);
  private Matrix sourceMatrix = new Matrix();
  private Matrix leftMatrix = new Matrix();
  private Matrix rightMatrix = new Matrix();
  Path leftPath = new Path();
  Path rightPath = new Path();
  
  public ReadInjoyCutImageView(Context context)
  {
    super(context);
  }
  
  public ReadInjoyCutImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  /**
   * Each piece bitmap is two pixels larger than the view in each direction. The shared paint
   * carries the source shader with sourceMatrix, so filling a path copies exactly the part of the
   * image the view would show there.
   */
  private void rebuildShader()
  {
    if (this.sourceBitmap != null)
    {
      Paint paint = new Paint(1);
      BitmapShader shader = new BitmapShader(this.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      paint.setShader(shader);
      shader.setLocalMatrix(this.sourceMatrix);
      Bitmap leftTarget;
      if (this.leftBitmap == null) {
        leftTarget = Bitmap.createBitmap(getMeasuredWidth() + 2, getMeasuredHeight() + 2, this.sourceBitmap.getConfig());
      } else {
        leftTarget = this.leftBitmap;
      }
      // Clearing to transparent leaves everything outside the polygon empty, so a shifted shader
      // never reveals other parts of the image.
      leftTarget.eraseColor(0);
      Canvas leftCanvas = new Canvas(leftTarget);
      this.leftPath.reset();
      for (int j = 0; j < this.leftArea.size(); j++)
      {
        // points are relative to the view size, a zero coordinate maps to one pixel
        float relativeX = this.leftArea.get(j).x;
        float relativeY = this.leftArea.get(j).y;
        float x;
        // With the two extra pixels, this keeps the first and last rows and columns of the piece
        // untouched, so CLAMP repeats transparent edge pixels when the shader is shifted; for
        // example, width 200 maps x values 0 and 1 to 1 and 200 in a 202-pixel bitmap.
        if (relativeX == 0.0F) {
          x = 1.0F;
        } else {
          x = getMeasuredWidth() * relativeX;
        }
        float y;
        if (relativeY == 0.0F) {
          y = 1.0F;
        } else {
          y = getMeasuredHeight() * relativeY;
        }
        // The first point starts the outline and each later one extends it; drawing a filled path
        // closes the shape back to its start.
        if (j == 0) {
          this.leftPath.moveTo(x, y);
        } else {
          this.leftPath.lineTo(x, y);
        }
      }
      leftCanvas.drawPath(this.leftPath, paint);
      this.leftShader = new BitmapShader(leftTarget, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      this.leftPaint.setShader(this.leftShader);
      Bitmap rightTarget;
      if (this.rightBitmap == null) {
        rightTarget = Bitmap.createBitmap(getMeasuredWidth() + 2, getMeasuredHeight() + 2, this.sourceBitmap.getConfig());
      } else {
        rightTarget = this.rightBitmap;
      }
      rightTarget.eraseColor(0);
      Canvas rightCanvas = new Canvas(rightTarget);
      this.rightPath.reset();
      for (int j = 0; j < this.rightArea.size(); j++)
      {
        float relativeX = this.rightArea.get(j).x;
        float relativeY = this.rightArea.get(j).y;
        float x;
        if (relativeX == 0.0F) {
          x = 1.0F;
        } else {
          x = getMeasuredWidth() * relativeX;
        }
        float y;
        if (relativeY == 0.0F) {
          y = 1.0F;
        } else {
          y = getMeasuredHeight() * relativeY;
        }
        if (j == 0) {
          this.rightPath.moveTo(x, y);
        } else {
          this.rightPath.lineTo(x, y);
        }
      }
      rightCanvas.drawPath(this.rightPath, paint);
      this.rightShader = new BitmapShader(rightTarget, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      this.rightPaint.setShader(this.rightShader);
    }
  }
  
  /**
   * CENTER_CROP scales uniformly so the image covers the view and centres the overflow; for
   * example, a 200x100 view and a 100x100 bitmap give scale 2, dx 0 and dy -50. FIT_XY stretches
   * each axis to fit, so its dx and dy come out zero.
   */
  private void updateSourceMatrix(ImageView view, float width, float height)
  {
    float scale = 1.0F;
    if ((this.sourceBitmap == null) || (this.sourceMatrix == null)) {
      return;
    }
    this.sourceMatrix.set(null);
    float dy;
    float dx;
    if (view.getScaleType() == ImageView.ScaleType.CENTER_CROP)
    {
      if (width != this.sourceBitmap.getWidth()) {
        scale = width / this.sourceBitmap.getWidth();
      }
      if (this.sourceBitmap.getHeight() * scale < height) {
        scale = height / this.sourceBitmap.getHeight();
      }
      dy = (height - this.sourceBitmap.getHeight() * scale) * 0.5F;
      dx = (width - this.sourceBitmap.getWidth() * scale) * 0.5F;
      this.sourceMatrix.setScale(scale, scale);
    }
    else
    {
      float scaleX = width / this.sourceBitmap.getWidth();
      float scaleY = height / this.sourceBitmap.getHeight();
      dy = (height - this.sourceBitmap.getHeight() * scaleY) * 0.5F;
      dx = (width - this.sourceBitmap.getWidth() * scaleX) * 0.5F;
      this.sourceMatrix.setScale(scaleX, scaleY);
    }
    // Both branches add a half-pixel shift on top of the centring offset.
    this.sourceMatrix.postTranslate(dx + 0.5F, dy + 0.5F);
  }
  
  /**
   * The offsets take effect on the next draw; nothing is invalidated here.
   */
  public void setLeftAreaTranslate(float x, float y)
  {
    this.leftTranslateX = x;
    this.leftTranslateY = y;
  }
  
  public void setRightAreaTranslate(float x, float y)
  {
    this.rightTranslateX = x;
    this.rightTranslateY = y;
  }
  
  /**
   * With both areas null, onDraw paints neither piece in cut mode.
   */
  public void clearClipArea()
  {
    this.leftArea = null;
    this.rightArea = null;
  }
  
  public boolean performClick()
  {
    return super.performClick();
  }
  
  /**
   * Rebuilds at once if an image exists; otherwise setupBitmap builds the pieces when an image
   * arrives, as long as both lists are non-null.
   */
  public void setClipArea(List<ClipPoint> leftArea, List<ClipPoint> rightArea)
  {
    this.leftArea = leftArea;
    this.rightArea = rightArea;
    if (this.sourceBitmap != null) {
      rebuildShader();
    }
    postInvalidate();
  }
  
  /**
   * Piece bitmaps match the measured size, so every measure drops them and rebuilds the mapping
   * and pieces for the new size.
   */
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    this.measuredViewWidth = getMeasuredWidth();
    this.measuredViewHeight = getMeasuredHeight();
    recycleAreaBitmaps();
    setupBitmap(this, this.measuredViewWidth, this.measuredViewHeight);
    invalidate();
  }
  
  public void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    recycleAreaBitmaps();
  }
  
  private void recycleAreaBitmaps()
  {
    if (this.rightBitmap != null)
    {
      this.rightBitmap.recycle();
      this.rightBitmap = null;
      this.rightPath.close();
    }
    if (this.leftBitmap != null)
    {
      this.leftBitmap.recycle();
      this.leftBitmap = null;
      this.leftPath.close();
    }
  }
  
  /**
   * In cut mode only the two pieces are painted, never the full image, and each shader's local
   * matrix is reset to the current offset on every frame.
   */
  public void onDraw(Canvas canvas)
  {
    if (this.showSource)
    {
      super.onDraw(canvas);
      return;
    }
    if ((this.leftArea != null) && (this.leftShader != null))
    {
      this.leftMatrix.reset();
      this.leftMatrix.postTranslate(this.leftTranslateX, this.leftTranslateY);
      this.leftShader.setLocalMatrix(this.leftMatrix);
      if (this.sourceBitmap != null) {
        canvas.drawPath(this.leftPath, this.leftPaint);
      }
    }
    if ((this.rightArea != null) && (this.rightShader != null))
    {
      this.rightMatrix.reset();
      this.rightMatrix.postTranslate(this.rightTranslateX, this.rightTranslateY);
      this.rightShader.setLocalMatrix(this.rightMatrix);
      if (this.sourceBitmap != null) {
        canvas.drawPath(this.rightPath, this.rightPaint);
      }
    }
  }
  
  /**
   * Regenerates sourceBitmap from the new drawable using the last measured size.
   */
  public void setImageBitmap(Bitmap bitmap)
  {
    super.setImageBitmap(bitmap);
    setupBitmap(this, this.measuredViewWidth, this.measuredViewHeight);
  }
  
  public void setImageDrawable(Drawable drawable)
  {
    super.setImageDrawable(drawable);
    setupBitmap(this, this.measuredViewWidth, this.measuredViewHeight);
  }
  
  public void setImageResource(int resId)
  {
    super.setImageResource(resId);
    setupBitmap(this, this.measuredViewWidth, this.measuredViewHeight);
  }
  
  public void setImageURI(Uri uri)
  {
    super.setImageURI(uri);
    setupBitmap(this, this.measuredViewWidth, this.measuredViewHeight);
  }
  
  public void setIsShowSrc(boolean showSource)
  {
    this.showSource = showSource;
    postInvalidate();
  }
  
  /**
   * Only the two modes that updateSourceMatrix models are accepted; any other throws.
   */
  public void setScaleType(ImageView.ScaleType scaleType)
  {
    if ((scaleType == ImageView.ScaleType.CENTER_CROP) || (scaleType == ImageView.ScaleType.FIT_XY))
    {
      super.setScaleType(scaleType);
      return;
    }
    throw new IllegalArgumentException(String.format("ScaleType %s not supported.", new Object[] { scaleType }));
  }
  
  /**
   * Only true throws; false returns without passing the call on.
   */
  public void setAdjustViewBounds(boolean adjustViewBounds)
  {
    if (adjustViewBounds) {
      throw new IllegalArgumentException("adjustViewBounds not supported.");
    }
  }
  
  /**
   * The drawable is turned into sourceBitmap. A drawable that is not a BitmapDrawable is drawn into a
   * bitmap of its intrinsic size; a non-positive size throws, is caught, and leaves the earlier
   * sourceBitmap in place.
   */
  public void setupBitmap(ImageView view, float width, float height)
  {
    Drawable drawable = view.getDrawable();
    if (drawable == null) {
      return;
    }
    try
    {
      if (drawable instanceof BitmapDrawable) {
        this.sourceBitmap = ((BitmapDrawable)drawable).getBitmap();
      } else {
        this.sourceBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas drawableCanvas = new Canvas(this.sourceBitmap);
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, drawableCanvas.getWidth(), drawableCanvas.getHeight());
        drawable.draw(drawableCanvas);
        drawable.setBounds(oldBounds);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if (this.sourceBitmap == null)
    {
      view.invalidate();
      return;
    }
    if ((view.getScaleType() != ImageView.ScaleType.CENTER_CROP) && (view.getScaleType() != ImageView.ScaleType.FIT_XY)) {
      view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    updateSourceMatrix(view, width, height);
    view.invalidate();
    // Pieces need both lists; if either is missing, only the mapping is updated.
    if ((this.leftArea != null) && (this.rightArea != null)) {
      rebuildShader();
    }
  }
}
