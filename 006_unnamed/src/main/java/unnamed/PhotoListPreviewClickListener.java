/*
 * Preview button handler. It writes the album name, album id, the current selection and a
 * FROM_PHOTO_LIST origin marker into the activity's own intent. It then has
 * AlbumUtil.finishSelfAndStartActivity open PhotoPreviewActivity with that intent, passing true,
 * true, whereas the album-list button passes true, false.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.photo.PhotoListActivity;
import com.tencent.mobileqq.activity.photo.PhotoPreviewActivity;
import com.tencent.mobileqq.utils.AlbumUtil;

public class PhotoListPreviewClickListener implements View.OnClickListener {
    final PhotoListActivity activity;

    public PhotoListPreviewClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = activity.getIntent();
        intent.putExtra("ALBUM_NAME", activity.albumName);
        intent.putExtra("ALBUM_ID", activity.albumId);
        intent.putStringArrayListExtra("PhotoConst.PHOTO_PATHS", activity.selectedPaths);
        intent.putExtra("FROM_WHERE", "FROM_PHOTO_LIST");
        AlbumUtil.finishSelfAndStartActivity(activity, PhotoPreviewActivity.class, intent, true, true);
    }
}
