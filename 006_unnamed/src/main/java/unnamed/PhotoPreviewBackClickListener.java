/*
 * Back button handler on the preview screen; all back handling is left to the activity's
 * onBackEvent.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.photo.PhotoPreviewActivity;

public class PhotoPreviewBackClickListener implements View.OnClickListener {
    final PhotoPreviewActivity activity;

    public PhotoPreviewBackClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackEvent();
    }
}
