/*
 * Send button handler on the preview screen. It sends the paths returned by
 * PhotoPreviewActivity._access$100 through PhotoUtils.sendPhoto, using the activity's intent and
 * its isOriginal flag.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.photo.PhotoPreviewActivity;
import com.tencent.mobileqq.activity.photo.PhotoUtils;

public class PhotoPreviewSendClickListener implements View.OnClickListener {
    final PhotoPreviewActivity activity;

    public PhotoPreviewSendClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PhotoUtils.sendPhoto(activity, activity.getIntent(), PhotoPreviewActivity._access$100(activity), 0, activity.isOriginal);
    }
}
