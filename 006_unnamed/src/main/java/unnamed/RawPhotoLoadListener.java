/*
 * Tracks the download of a full-size raw photo and mirrors its state in the image preview screen.
 * Each callback logs the photo's id when color-level logging is on. All screen updates happen only
 * when the adapter's context is an ImagePreviewActivity. Progress updates the bar and a
 * downloaded/total size label. Full progress and success both hide the raw button and the progress
 * bar and show the new drawable. Failure hides the progress, resets the raw button and shows a
 * toast, while cancel only logs.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.graphics.drawable.Drawable;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.activity.photo.PhotoUtils;
import com.tencent.mobileqq.adapter.ImageAdapter;
import com.tencent.mobileqq.adapter.RawPhotoParameter;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

public class RawPhotoLoadListener
  implements URLDrawable.URLDrawableListener
{
  final ImageAdapter adapter;
  final RawPhotoParameter photoParameter;
  
  public RawPhotoLoadListener(ImageAdapter imageAdapter, RawPhotoParameter rawPhotoParameter)
  {
    this.adapter = imageAdapter;
    this.photoParameter = rawPhotoParameter;
  }
  
  public void onLoadCanceled(URLDrawable drawable)
  {
    if (QLog.isColorLevel()) {
      QLog.d("raw_photo", 2, "onLoadCanceled _id:" + this.photoParameter.imageInfo.id);
    }
  }
  
  public void onLoadFialed(URLDrawable drawable, Throwable throwable)
  {
    if (QLog.isColorLevel()) {
      QLog.d("raw_photo", 2, "onLoadFialed _id:" + this.photoParameter.imageInfo.id, throwable);
    }
    if ((this.adapter.context instanceof ImagePreviewActivity))
    {
      ImagePreviewActivity previewActivity = (ImagePreviewActivity)this.adapter.context;
      previewActivity.setProgressVisible(false);
      previewActivity.updateRawPhotoButton(this.photoParameter.imageInfo, false);
      QQToast.makeText(this.adapter.context, this.adapter.context.getString(R.string.image_preview_raw_failed), 0).show();
    }
  }
  
  public void onLoadProgressed(URLDrawable drawable, int progress)
  {
    // fileSize is the expected total in bytes and is the base for the downloaded-size estimate.
    long totalBytes = this.photoParameter.imageInfo.fileSize;
    if (QLog.isColorLevel()) {
      QLog.d("raw_photo", 2, "onLoadProgressed progress:" + progress + ",_id:" + this.photoParameter.imageInfo.id + "\nfilesize:" + totalBytes);
    }
    if ((this.adapter.context instanceof ImagePreviewActivity))
    {
      String totalSize = PhotoUtils.getRawPhotoSize(this.adapter.context, totalBytes);
      // progress is given in units of 1/10000
      String progressText = PhotoUtils.getRawPhotoSize(this.adapter.context, (long)(progress * totalBytes / 10000.0F)) + "/" + totalSize;
      ImagePreviewActivity previewActivity = (ImagePreviewActivity)this.adapter.context;
      previewActivity.updateProgress(progress, progressText);
      if (QLog.isColorLevel()) {
        QLog.d("raw_photo", 2, "onLoadProgressed msg:" + progressText);
      }
      // Full progress (10000) is finished the same way as onLoadSuccessed.
      if (progress == 10000)
      {
        previewActivity.setRawButtonVisible(false);
        previewActivity.setProgressVisible(false);
        // The URLDrawable itself is passed on as the Drawable to display.
        previewActivity.setCurrentDrawable((Drawable)drawable);
      }
    }
  }
  
  public void onLoadSuccessed(URLDrawable drawable)
  {
    if (QLog.isColorLevel()) {
      QLog.d("raw_photo", 2, "onLoadSuccessed ");
    }
    if ((this.adapter.context instanceof ImagePreviewActivity))
    {
      ImagePreviewActivity previewActivity = (ImagePreviewActivity)this.adapter.context;
      previewActivity.setRawButtonVisible(false);
      previewActivity.setProgressVisible(false);
      previewActivity.setCurrentDrawable((Drawable)drawable);
    }
  }
}
