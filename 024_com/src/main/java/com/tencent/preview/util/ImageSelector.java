package com.tencent.preview.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.component.compound.image.ImageLoader;
import com.tencent.component.compound.image.ImageLoader$Options;
import com.tencent.preview.ImageData;
import com.tencent.preview.ImageRequest;

import java.io.File;

/**
 * Process-wide singleton that loads preview images through the shared ImageLoader, bound to the
 * most recently supplied Context.
 */
public class ImageSelector
{
  private static ImageSelector instance;
  public static final int IMAGE_CACHE_INDEPENDENT = 1;
  public static final int IMAGE_CACHE_QZONE = 0;
  static int mCacheMode = 0;
  public Context context;

  /**
   * Not synchronized, so first creation is only race-free when called from one thread. Each call
   * rebinds the singleton to the given Context, so the last caller's Context is used for later
   * loads.
   */
  public static ImageSelector getInstance(Context paramContext)
  {
    if (instance == null) {
      instance = new ImageSelector();
    }
    if (instance.context != paramContext) {
      instance.setContext(paramContext);
    }
    return instance;
  }

  private ImageSelector()
  {
  }

  public static void clearCache()
  {
  }

  private void setContext(Context paramContext)
  {
    this.context = paramContext;
  }

  /**
   * Looks up the loader's cache only; null context here depends on getInstance having been called
   * first.
   */
  public final File getCachedFile(String paramString)
  {
    return ImageLoader.getInstance(this.context).getCachedFile(paramString);
  }

  /**
   * Only cache mode 0 loads anything; any other mode returns null. The drawable returned may be
   * null while the async load is pending, with the callback carrying the request and the resolved
   * key.
   */
  /**
   * The request's picture as ImageData (its data is the drawable, null until it is loaded).
   */
  public final ImageData select(ImageRequest paramImageRequest)
  {
    ImageData localImageData = new ImageData();
    localImageData.setData(loadDrawable(paramImageRequest));
    return localImageData;
  }

  public final Drawable loadDrawable(ImageRequest paramImageRequest)
  {
    Drawable localDrawable = null;
    switch (mCacheMode)
    {
    case 0:
      String str = paramImageRequest.url;
      // Fall back to the tag when no url is set
      if (TextUtils.isEmpty(str))
        str = paramImageRequest.tag;
      Object localObject1 = paramImageRequest.extras.get("screen_width");
      Object localObject2 = paramImageRequest.extras.get("screen_height");
      int i = 0;
      int j = 0;
      // Size hints apply only when both extras are present; width and height of 0 are passed
      // otherwise. A non-Integer value throws ClassCastException.
      if ((localObject1 != null) && (localObject2 != null))
      {
        i = ((Integer)localObject1).intValue();
        j = ((Integer)localObject2).intValue();
      }
      ImageLoader$Options localOptions = new ImageLoader$Options();
      localOptions.clipWidth = i;
      localOptions.clipHeight = j;
      localOptions.preferQuality = false;
      ImageLoadCallback localCallback = new ImageLoadCallback(this, paramImageRequest, str);
      localDrawable = ImageLoader.getInstance(this.context).loadDrawableAsync(str, localCallback, localOptions);
      break;
    default:
      break;
    }
    return localDrawable;
  }
}
