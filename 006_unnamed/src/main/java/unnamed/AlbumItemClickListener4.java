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
  
  private AlbumItemClickListener4(AlbumListActivity paramAlbumListActivity)
  {
    this.activity = paramAlbumListActivity;
  }
  
  /**
   * The task argument is not used; it only selects this public constructor.
   */
  public AlbumItemClickListener4(AlbumListActivity paramAlbumListActivity, AlbumLoadTask paramAlbumLoadTask)
  {
    this(paramAlbumListActivity);
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    QQAlbumInfo localQQAlbumInfo = this.activity.albumListAdapter.getItem(paramInt);
    // An album opens only if it exists, has at least one image and has a non-empty name. Otherwise
    // a toast is shown.
    if ((localQQAlbumInfo != null) && (localQQAlbumInfo.getImageCount() > 0) && (localQQAlbumInfo.getName() != null) && (localQQAlbumInfo.getName().length() != 0))
    {
      Intent localIntent = this.activity.getIntent();
      // The album id and name are added to this activity's own intent, which is then passed to the
      // photo list.
      localIntent.putExtra("ALBUM_ID", localQQAlbumInfo.getBuketID());
      localIntent.putExtra("ALBUM_NAME", localQQAlbumInfo.getName());
      AlbumUtil.finishSelfAndStartActivity(this.activity, PhotoListActivity.class, localIntent, true, true);
      return;
    }
    QQToast.makeText(this.activity, R.string.album_empty_album, 0).show();
  }
}
