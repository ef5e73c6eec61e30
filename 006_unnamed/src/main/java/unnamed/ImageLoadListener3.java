/*
 * URL drawable listener for one grid image view in which only a successful load has an effect: it
 * logs at color level and sets the loaded drawable on the view. Cancel, failure and progress
 * callbacks are ignored.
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

  ImageLoadListener3(EmoticonGridAdapter paramEmoticonGridAdapter, ImageView paramImageView)
  {
    this.gridAdapter = paramEmoticonGridAdapter;
    this.imageView = paramImageView;
  }

  public void onLoadCanceled(URLDrawable paramURLDrawable)
  {
  }

  public void onLoadFialed(URLDrawable paramURLDrawable, Throwable paramThrowable)
  {
  }

  public void onLoadProgressed(URLDrawable paramURLDrawable, int paramInt)
  {
  }

  public void onLoadSuccessed(URLDrawable paramURLDrawable)
  {
    if (QLog.isColorLevel())
      QLog.i("EmoticonPagerAdapter", 2, "onLoadSuccessed ");
    // Setting the drawable again makes the view pick up the now-loaded image.
    this.imageView.setImageDrawable(paramURLDrawable);
  }
}
