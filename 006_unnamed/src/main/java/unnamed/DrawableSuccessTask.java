/*
 * Runnable that carries a loaded drawable. When run, it passes the drawable, the request URL and
 * the options to the request listener's onDrawableSuccess.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.component.compound.image.ImageLoader;
import com.tencent.component.compound.image.ImageLoader$Options;
import com.tencent.component.compound.image.ImageLoader$Request;

public class DrawableSuccessTask
  implements Runnable
{
  final ImageLoader loader;
  final Drawable drawable;
  final ImageLoader$Request request;
  final ImageLoader$Options options;

  public DrawableSuccessTask(ImageLoader paramImageLoader, ImageLoader$Request paramRequest, Drawable paramDrawable, ImageLoader$Options paramOptions)
  {
    this.loader = paramImageLoader;
    this.request = paramRequest;
    this.drawable = paramDrawable;
    this.options = paramOptions;
  }

  @Override
  public void run()
  {
    // The listener and URL are read from the request when run executes, not when the task is
    // built.
    this.request.listener.onDrawableSuccess(this.request.url, this.drawable, this.options);
  }
}
