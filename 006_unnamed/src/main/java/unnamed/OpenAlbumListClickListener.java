/*
 * Click handler that leaves the photo grid for AlbumListActivity while carrying the current
 * selection along in the activity's intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.photo.AlbumListActivity;
import com.tencent.mobileqq.activity.photo.PhotoListActivity;
import com.tencent.mobileqq.utils.AlbumUtil;

public class OpenAlbumListClickListener implements View.OnClickListener {
    final PhotoListActivity activity;

    public OpenAlbumListClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = activity.getIntent();
        // The activity's own intent is reused rather than a new one, so every other extra the
        // picker was started with also reaches the album list.
        intent.putStringArrayListExtra("PhotoConst.PHOTO_PATHS", activity.selectedPaths);
        AlbumUtil.finishSelfAndStartActivity(activity, AlbumListActivity.class, intent, true, false);
    }
}
