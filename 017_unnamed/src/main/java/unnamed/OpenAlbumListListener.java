/*
 * Switches from photo selection to the album list. It tags the activity's own intent with
 * FROM_WHERE_KEY set to "FromPhotoSelectActivity", then finishes this activity and starts
 * AlbumListActivity with that intent, so the intent's other extras go along.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.photo.AlbumListActivity;
import com.tencent.mobileqq.activity.PhotoSelectActivity;
import com.tencent.mobileqq.utils.AlbumConstants;
import com.tencent.mobileqq.utils.AlbumUtil;

public class OpenAlbumListListener implements View.OnClickListener {

  /* parent PhotoSelectActivity */
  final PhotoSelectActivity activity;

  public OpenAlbumListListener(PhotoSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent i = this.activity.getIntent();
    i.putExtra(AlbumConstants.FROM_WHERE_KEY, "FromPhotoSelectActivity");
    AlbumUtil.finishSelfAndStartActivity(this.activity, AlbumListActivity.class, i, true, false);
  }
}
