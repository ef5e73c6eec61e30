/*
 * Handles a tap on the photo-select screen's left title by reusing that screen's own launch
 * Intent. It marks the Intent as coming from the photo-select screen, then finishes this screen
 * and opens the album list through AlbumUtil.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.photo.AlbumListActivity;
import com.tencent.mobileqq.activity.PhotoSelectActivity;
import com.tencent.mobileqq.utils.AlbumConstants;
import com.tencent.mobileqq.utils.AlbumUtil;

public class LeftTitleClickListener implements View.OnClickListener{

	final PhotoSelectActivity activity;

	public LeftTitleClickListener(PhotoSelectActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		Intent intent = activity.getIntent();
		intent.putExtra(AlbumConstants.FROM_WHERE_KEY,"FromPhotoSelectActivity");
		AlbumUtil.finishSelfAndStartActivity(activity, AlbumListActivity.class, intent, true,false);
	}
}
