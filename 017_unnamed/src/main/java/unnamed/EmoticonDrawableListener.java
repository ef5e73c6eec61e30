/*
 * Sets a URLDrawable on its image view again once the drawable reports a successful load, so the
 * finished image is shown. Canceled, failed and progress events are ignored.
 */
package unnamed;

import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.qphone.base.util.QLog;

class EmoticonDrawableListener implements URLDrawable.URLDrawableListener
{
 final EmoticonImageAdapter imageAdapter;
 final ImageView imageView;

 EmoticonDrawableListener(EmoticonImageAdapter emoticonimageadapter, ImageView imageview)
 {
  imageAdapter = emoticonimageadapter;
  this.imageView = imageview;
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
  QLog.i("EmoticonPagerAdapter", "onLoadSuccessed ");
  imageView.setImageDrawable(paramURLDrawable);
 }
}
