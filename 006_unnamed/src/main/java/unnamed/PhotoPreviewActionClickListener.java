/*
 * Click handler on the preview screen that calls showPhotos with the activity's photoPaths, but
 * only when there is at least one path.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.photo.PhotoPreviewActivity;

public class PhotoPreviewActionClickListener implements View.OnClickListener {
    final PhotoPreviewActivity activity;

    public PhotoPreviewActionClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.photoPaths.size() > 0)
            activity.showPhotos(activity.photoPaths);
    }
}
