package com.tencent.preview.util;

import android.graphics.drawable.Drawable;

import com.tencent.component.compound.image.ImageLoader$ImageLoadListener;
import com.tencent.component.compound.image.ImageLoader$Options;
import com.tencent.preview.ImageRequest;

/**
 * ImageSelector's asynchronous load: hands the loader's result and progress to the request's
 * listener.
 */
final class ImageLoadCallback implements ImageLoader$ImageLoadListener
{
  private final ImageRequest request;
  private final String url;

  ImageLoadCallback(ImageSelector paramSelector, ImageRequest paramRequest, String paramUrl)
  {
    this.request = paramRequest;
    this.url = paramUrl;
  }

  public final void onLoaded(String paramString, Drawable paramDrawable, ImageLoader$Options paramOptions)
  {
    if (this.request.listener == null)
      return;
    if (paramDrawable != null)
      this.request.listener.onSuccess(paramDrawable, this.request);
    else
      this.request.listener.onFail(this.request, this.url);
  }

  public final void onCancelled(String paramString, ImageLoader$Options paramOptions)
  {
    if (this.request.listener != null)
      this.request.listener.onFail(this.request, this.url);
  }

  public final void onProgress(String paramString, float paramFloat, ImageLoader$Options paramOptions)
  {
    if (this.request.listener != null)
      this.request.listener.onProgress(paramFloat, this.request);
  }

  public final void onStart(String paramString, ImageLoader$Options paramOptions)
  {
  }
}
