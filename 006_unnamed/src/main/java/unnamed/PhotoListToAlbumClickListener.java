/*
 * Sends the user from the photo list to the album list, reusing the current Intent tagged
 * "FromPhotoListActivity". The flags passed to AlbumUtil are the same as in the photo-select
 * screen's left-title listener.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.photo.AlbumListActivity;
import com.tencent.mobileqq.activity.PhotoListActivity;
import com.tencent.mobileqq.utils.AlbumConstants;
import com.tencent.mobileqq.utils.AlbumUtil;

public class PhotoListToAlbumClickListener implements View.OnClickListener{

	final PhotoListActivity activity;

	public PhotoListToAlbumClickListener(PhotoListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = activity.getIntent();
		intent.putExtra(AlbumConstants.FROM_WHERE_KEY, "FromPhotoListActivity");
		AlbumUtil.finishSelfAndStartActivity(activity, AlbumListActivity.class, intent, true, false);
	}
}
