/*
 * Listens for a URL drawable to finish loading and sets it on the target image view when it
 * succeeds. Cancel, failure and progress callbacks do nothing.
 */
package unnamed;

import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.qphone.base.util.QLog;

class ImageLoadListener3
  implements URLDrawable.URLDrawableListener
{
  final EmoticonGridAdapter gridAdapter;
  final ImageView imageView;

  ImageLoadListener3(EmoticonGridAdapter emoticonGridAdapter, ImageView targetView)
  {
    this.gridAdapter = emoticonGridAdapter;
    this.imageView = targetView;
  }

  public void onLoadCanceled(URLDrawable drawable)
  {
  }

  public void onLoadFialed(URLDrawable drawable, Throwable throwable)
  {
  }

  public void onLoadProgressed(URLDrawable drawable, int progress)
  {
  }

  public void onLoadSuccessed(URLDrawable drawable)
  {
    // The success log line is written only when colour-level logging is on.
    if (QLog.isColorLevel())
      QLog.i("EmoticonPagerAdapter", 2, "onLoadSuccessed ");
    this.imageView.setImageDrawable(drawable);
  }
}
