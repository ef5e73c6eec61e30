/*
 * Routes clicks on the preview screen by comparing the clicked view with the activity's fields by
 * identity; any other view is ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.adapter.RawPhotoParameter;

/**
 * Handles the close button (saveLayout) and the raw-photo button of the preview screen.
 */
public class ImagePreviewClickListener implements
        android.view.View.OnClickListener {

    public ImagePreviewClickListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == activity.saveLayout) {
            activity.finish();
        } else if (view == activity.rawPhotoButton) {
            // Progress is reset to zero with empty text before loading starts, then the raw photo
            // for the image currently selected in the gallery is requested from the adapter.
            activity.updateProgress(0, "");
            ImageInfo imageinfo = (ImageInfo) activity.imageAdapter.getItem(activity.gallery.getSelectedItemPosition());
            RawPhotoParameter rawphotoparameter = new RawPhotoParameter(imageinfo);
            activity.imageAdapter.loadRawPhoto(rawphotoparameter);
        }
    }

    final ImagePreviewActivity activity;
}
