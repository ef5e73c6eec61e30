/*
 * Toggles whether the preview's current page is checked. checkedPositions holds the checked page
 * indexes. A tap removes or adds currentPosition, sets the check box to match, broadcasts the
 * change for that page's path along with the INIT_ACTIVITY_CLASS_NAME extra, and then calls
 * PhotoPreviewActivity._access$000 in both branches.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.photo.PhotoPreviewActivity;
import com.tencent.mobileqq.activity.photo.PhotoUtils;

public class PhotoPreviewCheckListener implements View.OnClickListener {
    final PhotoPreviewActivity activity;

    public PhotoPreviewCheckListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String className;
        Intent intent = activity.getIntent();
        className = intent.getStringExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME");
        if (activity.checkedPositions.contains(activity.currentPosition)) {
            activity.checkBox.setChecked(false);
            // The element is found with indexOf and removed by that index. On a List, remove with
            // an int argument removes by index, not by value.
            int pos = activity.checkedPositions.indexOf(activity.currentPosition);
            if (pos >= 0) {
                activity.checkedPositions.remove(pos);
                // The broadcast is skipped when the position is past the end of photoPaths, but
                // the check state changes anyway.
                if (activity.currentPosition < activity.photoPaths.size())
                    PhotoUtils.sendPhotoSelectedBroadcast(activity, (String) activity.photoPaths.get(activity.currentPosition), false, className);
            }
            PhotoPreviewActivity._access$000(activity);
        } else {
            activity.checkBox.setChecked(true);
            activity.checkedPositions.add(Integer.valueOf(activity.currentPosition));
            if (activity.currentPosition < activity.photoPaths.size())
                PhotoUtils.sendPhotoSelectedBroadcast(activity, (String) activity.photoPaths.get(activity.currentPosition), true, className);
            PhotoPreviewActivity._access$000(activity);
        }
    }
}
