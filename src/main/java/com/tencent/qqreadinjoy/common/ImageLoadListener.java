package com.tencent.qqreadinjoy.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.utils.ImageUtil;

/**
 * Follows a round image that ReadInJoyDisplayUtils.configRoundImage started loading: once loaded
 * the view shows it with round corners, a failed load shows the failed drawable, and while it
 * loads (or when it is cancelled) the loading drawable stays.
 */
public class ImageLoadListener implements URLDrawable.URLDrawableListener
{
  private final URLImageView imageView;
  private final Drawable failedDrawable;
  private final Drawable loadingDrawable;

  public ImageLoadListener(URLImageView imageView, Drawable failedDrawable, Drawable loadingDrawable)
  {
    this.imageView = imageView;
    this.failedDrawable = failedDrawable;
    this.loadingDrawable = loadingDrawable;
  }

  @Override
  public void onLoadSuccessed(URLDrawable drawable)
  {
    Bitmap bitmap = ImageUtil.drawableToBitmap(drawable);
    if (bitmap == null)
    {
      this.imageView.setImageDrawable(this.failedDrawable);
      return;
    }
    this.imageView.setImageBitmap(ReadInJoyDisplayUtils.toRoundCorner(bitmap, bitmap.getWidth()));
  }

  @Override
  public void onLoadFialed(URLDrawable drawable, Throwable cause)
  {
    this.imageView.setImageDrawable(this.failedDrawable);
  }

  @Override
  public void onLoadCanceled(URLDrawable drawable)
  {
    this.imageView.setImageDrawable(this.loadingDrawable);
  }

  @Override
  public void onLoadProgressed(URLDrawable drawable, int progress)
  {
  }
}
