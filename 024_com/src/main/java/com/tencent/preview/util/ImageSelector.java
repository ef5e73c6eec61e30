/*
 * Loads preview pictures through one shared ImageLoader tied to the Context most recently passed
 * in. getInstance builds a single instance on first use and rebinds its context whenever a
 * different one arrives. select wraps the drawable from loadDrawable in an ImageData. loadDrawable
 * acts only while mCacheMode is 0: it builds loader options from the request's "screen_width" and
 * "screen_height" extras, then starts an asynchronous load with a callback holding this selector,
 * the request and the resolved url. getCachedFile asks the same loader for a file it already keeps
 * on disk.
 */
package com.tencent.preview.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.component.compound.image.ImageLoader;
import com.tencent.component.compound.image.ImageLoader$Options;
import com.tencent.preview.ImageData;
import com.tencent.preview.ImageRequest;

import java.io.File;

public class ImageSelector
{
  private static ImageSelector instance;
  public static final int IMAGE_CACHE_INDEPENDENT = 1;
  public static final int IMAGE_CACHE_QZONE = 0;
  /**
   * Only mode 0 loads anything; with any other value loadDrawable returns null and select yields
   * an ImageData with null data.
   */
  static int mCacheMode = 0;
  public Context context;

  public static ImageSelector getInstance(Context ctx)
  {
    if (instance == null) {
      instance = new ImageSelector();
    }
    // Because there is one instance, passing another context here changes the context used by
    // every holder of the selector.
    if (instance.context != ctx) {
      instance.setContext(ctx);
    }
    return instance;
  }

  private ImageSelector()
  {
  }

  public static void clearCache()
  {
  }

  private void setContext(Context ctx)
  {
    this.context = ctx;
  }

  public final File getCachedFile(String url)
  {
    return ImageLoader.getInstance(this.context).getCachedFile(url);
  }

  /**
   * The request's picture as ImageData (its data is the drawable, null until it is loaded).
   */
  public final ImageData select(ImageRequest request)
  {
    ImageData imageData = new ImageData();
    imageData.setData(loadDrawable(request));
    return imageData;
  }

  public final Drawable loadDrawable(ImageRequest request)
  {
    Drawable drawable = null;
    switch (mCacheMode)
    {
    case 0:
      String url = request.url;
      // Fall back to the tag when no url is set
      if (TextUtils.isEmpty(url))
        url = request.tag;
      Object screenWidth = request.extras.get("screen_width");
      Object screenHeight = request.extras.get("screen_height");
      int clipWidth = 0;
      int clipHeight = 0;
      // Both extras must be present for clipping; with either missing, both sizes stay 0. Each
      // must be an Integer, or the cast throws.
      if ((screenWidth != null) && (screenHeight != null))
      {
        clipWidth = ((Integer)screenWidth).intValue();
        clipHeight = ((Integer)screenHeight).intValue();
      }
      ImageLoader$Options options = new ImageLoader$Options();
      options.clipWidth = clipWidth;
      options.clipHeight = clipHeight;
      options.preferQuality = false;
      ImageLoadCallback callback = new ImageLoadCallback(this, request, url);
      drawable = ImageLoader.getInstance(this.context).loadDrawableAsync(url, callback, options);
      break;
    default:
      break;
    }
    return drawable;
  }
}
