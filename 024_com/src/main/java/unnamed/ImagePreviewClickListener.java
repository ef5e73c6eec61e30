/*
 * Click handler for the preview's back and raw-photo buttons, matched by view identity; clicks on
 * any other view are ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.adapter.RawPhotoParameter;

public class ImagePreviewClickListener implements
        android.view.View.OnClickListener {

    public ImagePreviewClickListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == activity.backButton) {
            activity.finish();
        } else if (view == activity.rawPhotoButton) {
            // Shows progress first, then asks the adapter to load the raw photo for the image at
            // the gallery's selected position.
            activity.showProgress(true);
            ImageInfo imageinfo = (ImageInfo) activity.adapter.getItem(activity.gallery.getSelectedPosition());
            RawPhotoParameter rawphotoparameter = new RawPhotoParameter(imageinfo);
            activity.adapter.loadRawPhoto(rawphotoparameter);
        }
    }

    final ImagePreviewActivity activity;
}
