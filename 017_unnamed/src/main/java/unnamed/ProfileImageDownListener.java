/*
 * Download listener for a URLImageView that reacts only to success by clearing the image view's
 * minimum width and height, so the view can size to the downloaded drawable; progress,
 * interruption, failure and cancellation are ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLDrawableDownListener;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.adapter.ImageAdapter;

public class ProfileImageDownListener implements URLDrawableDownListener
{
  final ImageAdapter adapter;
  final URLImageView imageView;

  public ProfileImageDownListener(ImageAdapter adapter, URLImageView imageView)
  {
    this.adapter = adapter;
    this.imageView = imageView;
  }

  public void onLoadSuccessed(View view, URLDrawable urlDrawable)
  {
    if (urlDrawable != null)
    {
      // The stored imageView is changed, not the view passed to the callback; a null drawable
      // leaves the minimums as they were.
      this.imageView.setMinimumWidth(0);
      this.imageView.setMinimumHeight(0);
    }
  }

  public void onLoadProgressed(View view, URLDrawable urlDrawable, int i) {}

  public void onLoadInterrupted(View view, URLDrawable urlDrawable, InterruptedException exception) {}

  public void onLoadFialed(View view, URLDrawable urlDrawable, Throwable throwable) {}

  public void onLoadCancelled(View view, URLDrawable urlDrawable) {}
}
