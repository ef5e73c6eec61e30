/*
 * On click, it marks the activity's own launch intent as coming from the photo list. It then
 * passes that intent to AlbumUtil, which finishes this activity and starts the album list with the
 * same intent object.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.photo.AlbumListActivity;
import com.tencent.mobileqq.activity.PhotoListActivity;
import com.tencent.mobileqq.utils.AlbumConstants;
import com.tencent.mobileqq.utils.AlbumUtil;

public class OpenAlbumListClickListener implements View.OnClickListener{

    final PhotoListActivity activity;

    public OpenAlbumListClickListener(PhotoListActivity photoListActivity){
        activity = photoListActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.getIntent();
        intent.putExtra(AlbumConstants.FROM_WHERE_KEY, "FromPhotoListActivity");
        AlbumUtil.finishSelfAndStartActivity(activity, AlbumListActivity.class, intent, true, false);
    }

}
