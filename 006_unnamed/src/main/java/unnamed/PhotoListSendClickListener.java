/*
 * Send button handler that passes the activity's selected paths to PhotoListActivity._access$200,
 * and does nothing when the selection is empty.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.photo.PhotoListActivity;

public class PhotoListSendClickListener implements View.OnClickListener {
    final PhotoListActivity activity;

    public PhotoListSendClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.selectedPaths.size() > 0)
            PhotoListActivity._access$200(activity, activity.selectedPaths);
    }
}
