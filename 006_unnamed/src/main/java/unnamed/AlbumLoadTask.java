/*
 * Loads the album list off the main thread and hands it to the activity's adapter. onPreExecute
 * clears the list's empty view, doInBackground asks the activity for its albums, and onPostExecute
 * stores them, shows the empty view when none came back, restores the saved scroll position when
 * asked, and then refreshes the adapter.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.os.AsyncTask;

import com.tencent.mobileqq.activity.photo.AlbumListActivity;
import com.tencent.mobileqq.data.QQAlbumInfo;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class AlbumLoadTask
  extends AsyncTask<Object, Object, List<QQAlbumInfo>>
{
  final AlbumListActivity activity;
  
  public AlbumLoadTask(AlbumListActivity albumListActivity)
  {
    this.activity = albumListActivity;
  }
  
  @Override
  protected List<QQAlbumInfo> doInBackground(Object... params)
  {
    List albums = this.activity.loadAlbumList();
    if (QLog.isColorLevel()) {
      QLog.d("SelectPhotoTrace", 2, "albumList size is:" + (albums != null ? albums.size() : 0));
    }
    return albums;
  }
  
  @Override
  protected void onPostExecute(List<QQAlbumInfo> result)
  {
    this.activity.albumListAdapter.setAlbums(result);
    int i;
    int j;
    if ((result == null) || (result.size() == 0)) {
      this.activity.albumListView.setEmptyView(this.activity.findViewById(R.id.photo_select_empty));
    }
    // The restore flag is cleared first, so a saved position is applied once only.
    if (this.activity.restoreScrollPosition)
    {
      this.activity.restoreScrollPosition = false;
      i = AlbumUtil.getAlbumListFirstVisiblePos();
      j = this.activity.albumListAdapter.getCount();
      // The saved position is clamped to the list: with 5 albums a saved 9 becomes 4 and a
      // negative one becomes 0, and an empty list gives 0.
      if (j != 0)
      {
        if (i > j - 1) {
          i = j - 1;
        } else if (i < 0) {
          i = 0;
        }
      }
      else {
        i = 0;
      }
      if (QLog.isColorLevel())
      {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("AlbumListActivity,start to position,firstVisiblePos is:");
        logBuilder.append(i);
        QLog.d("SelectPhotoTrace", 2, logBuilder.toString());
      }
      this.activity.albumListView.setSelection(i);
    }
    this.activity.albumListAdapter.notifyDataSetChanged();
  }
  
  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    this.activity.albumListView.setEmptyView(null);
  }
}
