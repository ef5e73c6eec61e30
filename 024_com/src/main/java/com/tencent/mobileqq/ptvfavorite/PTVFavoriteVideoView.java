/*
 * Shows a video thumbnail as an image with the bubble shape turned off, and downloads a video
 * drawable with this view listening for its load callbacks. On success or failure of that pending
 * drawable, the drawable becomes the displayed image. On success, the hosting PTVFavoriteActivity
 * is asked to play the current urlDrawable. On failure, it is told to start loading.
 */
package com.tencent.mobileqq.ptvfavorite;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.widget.CircleBubbleImageView;
import com.tencent.qphone.base.util.QLog;

public class PTVFavoriteVideoView
  extends CircleBubbleImageView
{
  public URLDrawable urlDrawable;
  URLDrawable videoDrawable;
  
  public PTVFavoriteVideoView(Context context)
  {
    super(context);
    boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
    bubbleEnabled = false;
  }
  
  public void setVideoDrawable(URLDrawable drawable)
  {
    // Detaching the previous pending drawable stops its late callbacks from reaching this view.
    if (this.videoDrawable != null) {
      this.videoDrawable.setURLDrawableListener(null);
    }
    drawable.setURLDrawableListener(this);
    this.videoDrawable = drawable;
    drawable.startDownload();
  }
  
  @Override
  public void setImageDrawable(Drawable drawable)
  {
    super.setImageDrawable(drawable);
    // Any directly set image cancels the pending video. This includes the one set through
    // setURLDrawable after a load, which leaves videoDrawable null once it is shown.
    if (this.videoDrawable != null)
    {
      this.videoDrawable.setURLDrawableListener(null);
      this.videoDrawable = null;
    }
  }
  
  public void setURLDrawable(URLDrawable drawable)
  {
    setImageDrawable(drawable);
    if (this.urlDrawable != drawable) {
      this.urlDrawable = drawable;
    }
  }
  
  @Override
  public void onLoadSuccessed(URLDrawable drawable)
  {
    // Only the drawable still pending is installed; callbacks for any other drawable skip this.
    if (drawable == this.videoDrawable) {
      setURLDrawable(drawable);
    }
    if ((getContext() != null) && ((getContext() instanceof PTVFavoriteActivity))) {
      ((PTVFavoriteActivity)getContext()).playVideoDrawable(this.urlDrawable);
    }
    super.onLoadSuccessed(drawable);
  }
  
  @Override
  public void onLoadFialed(URLDrawable drawable, Throwable throwable)
  {
    if (QLog.isColorLevel()) {
      QLog.d("PTVFavoriteManager", 2, "load faled " + drawable.getURL());
    }
    ((PTVFavoriteActivity)getContext()).startLoading();
    if (drawable == this.videoDrawable) {
      setURLDrawable(drawable);
    } else {
      super.onLoadFialed(drawable, throwable);
    }
  }
  
  public boolean isUrlChanged(String path)
  {
    // True when nothing has been shown yet or the shown URL's path differs from the given one.
    return (this.urlDrawable == null) || (!this.urlDrawable.getURL().getPath().equals(path));
  }
}
