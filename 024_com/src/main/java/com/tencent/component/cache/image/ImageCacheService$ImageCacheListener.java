/*
 * Callback for image loads, told of a cancel, of a failure with a flag and the error, or of
 * success with the drawable.
 */
package com.tencent.component.cache.image;

import android.graphics.drawable.Drawable;

public abstract interface ImageCacheService$ImageCacheListener
{
  public abstract void onCanceled();

  public abstract void onFailed(boolean paramBoolean, Throwable paramThrowable);

  public abstract void onSucceed(Drawable paramDrawable);
}
