/*
 * Opens the album the user taps in the album list, or shows an empty-album toast instead. The
 * album comes from the activity's adapter, and the activity's own launch intent is reused to carry
 * the album id and name when AlbumUtil finishes this screen and starts the photo list.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.mobileqq.activity.photo.AlbumListActivity;
import com.tencent.mobileqq.activity.photo.PhotoListActivity;
import com.tencent.mobileqq.data.QQAlbumInfo;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.mobileqq.widget.QQToast;

public class AlbumItemClickListener4
  implements AdapterView.OnItemClickListener
{
  final AlbumListActivity activity;
  
  private AlbumItemClickListener4(AlbumListActivity albumListActivity)
  {
    this.activity = albumListActivity;
  }
  
  public AlbumItemClickListener4(AlbumListActivity albumListActivity, AlbumLoadTask loadTask)
  {
    this(albumListActivity);
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    QQAlbumInfo albumInfo = this.activity.albumListAdapter.getItem(position);
    // Only an album that exists, holds at least one image and has a non-empty name is opened; any
    // other case falls through to the toast.
    if ((albumInfo != null) && (albumInfo.getImageCount() > 0) && (albumInfo.getName() != null) && (albumInfo.getName().length() != 0))
    {
      Intent intent = this.activity.getIntent();
      intent.putExtra("ALBUM_ID", albumInfo.getBuketID());
      intent.putExtra("ALBUM_NAME", albumInfo.getName());
      AlbumUtil.finishSelfAndStartActivity(this.activity, PhotoListActivity.class, intent, true, true);
      return;
    }
    QQToast.makeText(this.activity, R.string.album_empty_album, 0).show();
  }
}
