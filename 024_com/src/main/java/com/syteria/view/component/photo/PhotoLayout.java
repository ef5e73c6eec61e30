/*
 * LinearLayout that holds display settings for a group of feed photos: a LayoutParam, resource ids
 * for default and bad-photo drawables, second maximum sizes and a priority flag, each set through
 * its own setter. The two load methods look their resource ids up in UiElementFixedCache, skipping
 * the -1 value that marks an unset id. postRefresh queues refreshTask on a Handler created with
 * the layout, dropping any pending copy first so only one refresh waits at a time.
 */
package com.syteria.view.component.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.syteria.activities.UiElementFixedCache;

import unnamed.PhotoLayoutRefresher;

/**
 * Container for feed photos; its own click listener is stored and also passed to the base class.
 */
public class PhotoLayout extends LinearLayout
{
  private View.OnClickListener onClickListener;
  public LayoutParam layoutParam;
  private String sign;
  private int secondMaxWidth;
  private int secondMaxHeight;
  /**
   * -1 means no drawable set, and loadDefaultDrawable then does nothing.
   */
  private int defaultDrawable = -1;
  /**
   * Priority starts on until setMaxPriority changes it.
   */
  private boolean maxPriority = true;
  private int badPhotoResId = -1;
  private boolean loadImage = true;
  /**
   * The no-argument Handler binds to the Looper of the thread constructing the view, so
   * refreshTask runs there.
   */
  private Handler handler = new Handler();
  private Runnable refreshTask = new PhotoLayoutRefresher(this);

  public PhotoLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  private boolean isMaxPriority()
  {
    return this.maxPriority;
  }

  public void setMaxPriority(boolean max)
  {
    this.maxPriority = max;
  }

  /**
   * Stores the listener and registers it with the base class.
   */
  @Override
  public void setOnClickListener(View.OnClickListener listener)
  {
    this.onClickListener = listener;
    super.setOnClickListener(listener);
  }

  private View.OnClickListener getClickListener()
  {
    return this.onClickListener;
  }

  public void setDefaultDrawable(int resId)
  {
    this.defaultDrawable = resId;
  }

  private void loadDefaultDrawable()
  {
    if (this.defaultDrawable != -1)
    {
      // The cache is queried on each call; only a BitmapDrawable result goes on to getBitmap.
      Drawable localDrawable = UiElementFixedCache.getInstance(getContext()).getDrawable(this.defaultDrawable);
      if (localDrawable instanceof BitmapDrawable)
        ((BitmapDrawable)localDrawable).getBitmap();
    }
  }

  private void loadBadPhotoDrawable()
  {
    if (this.badPhotoResId != -1)
    {
      Drawable localDrawable = UiElementFixedCache.getInstance(getContext()).getDrawable(this.badPhotoResId);
      if (localDrawable instanceof BitmapDrawable)
        ((BitmapDrawable)localDrawable).getBitmap();
    }
  }

  private static void setBitmap()
  {
  }

  private static void setImageBitmap()
  {
  }

  private static void setImageBitmap(ImageParam paramImageParam, Bitmap paramBitmap)
  {
    // The caller must pass a non-null param.
    paramImageParam.bitmap = paramBitmap;
  }

  public void setBadPhotoResId(int resId)
  {
    this.badPhotoResId = resId;
  }

  public void setSecondMaxWidth(int width)
  {
    this.secondMaxWidth = width;
  }

  public void setSecondMaxHeight(int height)
  {
    this.secondMaxHeight = height;
  }

  public PhotoLayout(Context paramContext)
  {
    this(paramContext, null);
  }

  public void setPhotoParam(LayoutParam param)
  {
    this.layoutParam = param;
  }

  public static void layout()
  {
    LayoutModeManager.get();
  }

  private void postRefresh()
  {
    this.handler.removeCallbacks(this.refreshTask);
    this.handler.post(this.refreshTask);
  }

  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
  }

  private static void clearImageParam(PhotoView paramPhotoView)
  {
    if (paramPhotoView != null)
    {
      // A null view or param leaves nothing to clear; otherwise the param stays but loses its
      // bitmap, which DrawHelper.draw treats as nothing to draw.
      ImageParam localImageParam = paramPhotoView.imageParam;
      if (localImageParam != null)
        localImageParam.bitmap = null;
    }
  }

  @Override
  protected void dispatchDraw(Canvas paramCanvas)
  {
    super.dispatchDraw(paramCanvas);
  }
}
