/*
 * Reacts to a finished image load on one page of an image pager. Only the success callback does
 * anything; cancel, failure, interruption and progress are ignored. On success it logs and lifts
 * the view's minimum size. It then either marks a received raw photo as downloaded and refreshes
 * the page container, or asks the preview activity to refresh its raw-photo button.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLDrawableDownListener;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.adapter.ImageAdapter;
import com.tencent.mobileqq.utils.MsgUtils;
import com.tencent.qphone.base.util.QLog;

public class ChatPhotoLoadListener
  implements URLDrawableDownListener
{
  final ImageAdapter adapter;
  final ViewGroup container;
  final URLImageView imageView;
  final ImageInfo info;
  final int position;
  
  /**
   * position is used only in log lines; info, imageView and container describe the page the load
   * belongs to.
   */
  public ChatPhotoLoadListener(ImageAdapter imageAdapter, int pagePosition, ImageInfo imageInfo, URLImageView urlImageView, ViewGroup pageContainer)
  {
    this.adapter = imageAdapter;
    this.position = pagePosition;
    this.info = imageInfo;
    this.imageView = urlImageView;
    this.container = pageContainer;
  }
  
  public void onLoadCancelled(View view, URLDrawable drawable) {}
  
  public void onLoadFialed(View view, URLDrawable drawable, Throwable cause) {}
  
  public void onLoadInterrupted(View view, URLDrawable drawable, InterruptedException cause) {}
  
  public void onLoadProgressed(View view, URLDrawable drawable, int progress) {}
  
  public void onLoadSuccessed(View view, URLDrawable drawable)
  {
    // A null drawable is ignored, so nothing changes unless an image was actually loaded.
    if (drawable != null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("ImageAdapter", 2, "onLoadSuccessed position:" + this.position + "info.id:" + this.info.id);
      }
      // Zero minimums let the view's measured size follow the loaded drawable rather than any
      // earlier minimum.
      this.imageView.setMinimumWidth(0);
      this.imageView.setMinimumHeight(0);
      // A URL with the "chatraw" protocol refreshes the whole container. Any other protocol only
      // updates the preview's raw-photo button, and only when the adapter's context is an
      // ImagePreviewActivity.
      if ("chatraw".equals(drawable.getURL().getProtocol()))
      {
        // a raw photo that was not sent from this device is now downloaded
        if (!MsgUtils.isSendFromLocal(this.info.sendType)) {
          this.info.rawPhotoDownloaded = true;
        }
        if (QLog.isColorLevel()) {
          QLog.d("raw_photo", 2, "onLoadSuccessed position:" + this.position + "info.id:" + this.info.id);
        }
        ImageAdapter.refreshContainer(this.adapter, this.container);
      }
      else if ((this.adapter.context instanceof ImagePreviewActivity))
      {
        ((ImagePreviewActivity)this.adapter.context).updateRawPhotoButton(this.info, false);
      }
    }
  }
}
