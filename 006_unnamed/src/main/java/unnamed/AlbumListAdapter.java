/*
 * Supplies album rows to the album list view. setAlbums replaces the backing list, and getView
 * fills a new or recycled row with the album's name, its image count and a cover thumbnail sized
 * from the activity's thumbWidth and thumbHeight. The cover loads through a URLDrawable built from
 * the album's cover path, with a default photo drawable shown in its place.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.photo.AlbumListActivity;
import com.tencent.mobileqq.data.QQAlbumInfo;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.qphone.base.util.QLog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AlbumListAdapter
  extends BaseAdapter
{
  /**
   * Owned by the adapter: setAlbums copies entries in rather than keeping the caller's list.
   */
  private List<QQAlbumInfo> albums = new ArrayList<>();
  final AlbumListActivity activity;
  
  public AlbumListAdapter(AlbumListActivity albumListActivity)
  {
    this.activity = albumListActivity;
  }
  
  @Override
  public int getCount()
  {
    return this.albums.size();
  }
  
  @Override
  public QQAlbumInfo getItem(int position)
  {
    return (QQAlbumInfo)this.albums.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // Every row reports id 0, so ids cannot tell rows apart.
    return 0L;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A recycled row is reused as it is; only a freshly inflated row has its drawing cache turned
    // off.
    if (convertView == null)
    {
      convertView = this.activity.getLayoutInflater().inflate(R.layout.qq_album_list_item, null);
      convertView.setDrawingCacheEnabled(false);
    }
    Object coverView = (URLImageView)convertView.findViewById(R.id.album_cover);
    Object localObject2 = (TextView)convertView.findViewById(R.id.album_name);
    Object localObject1 = (TextView)convertView.findViewById(R.id.album_count);
    QQAlbumInfo albumInfo = getItem(position);
    ((TextView)localObject2).setText(albumInfo.getName());
    ((TextView)localObject1).setText(String.format(" (%d)", new Object[] { Integer.valueOf(albumInfo.getImageCount()) }));
    ((URLImageView)coverView).setLayoutParams(new RelativeLayout.LayoutParams(this.activity.thumbWidth, this.activity.thumbHeight));
    if (QLog.isColorLevel())
    {
      localObject1 = new StringBuilder();
      ((StringBuilder)localObject1).append("position is:");
      ((StringBuilder)localObject1).append(position);
      ((StringBuilder)localObject1).append(",file path is:");
      ((StringBuilder)localObject1).append(albumInfo.getCover());
      QLog.d("SelectPhotoTrace", 2, ((StringBuilder)localObject1).toString());
    }
    // The thumbnail request is square, since both sizes passed to getDrawable are thumbWidth,
    // while the cover view itself is laid out at thumbWidth by thumbHeight.
    localObject2 = AlbumUtil.generateAlbumThumbURL(albumInfo.getCover());
    localObject1 = this.activity.getResources();
    // The same default photo drawable serves as both the loading and the failure image, and the
    // image_id header sends the album's cover id with the request.
    localObject2 = URLDrawable.getDrawable((URL)localObject2, this.activity.thumbWidth, this.activity.thumbWidth, ((Resources)localObject1).getDrawable(R.drawable.qzone_defaultphoto), ((Resources)localObject1).getDrawable(R.drawable.qzone_defaultphoto));
    ((URLDrawable)localObject2).addHeader("image_id", String.valueOf(albumInfo.getCoverId()));
    ((URLImageView)coverView).setImageDrawable((URLDrawable)localObject2);
    if (QLog.isColorLevel())
    {
      localObject1 = new StringBuilder();
      ((StringBuilder)localObject1).append("urlD is:");
      ((StringBuilder)localObject1).append(localObject2);
      ((StringBuilder)localObject1).append(",status is:");
      ((StringBuilder)localObject1).append(((URLDrawable)localObject2).getStatus());
      QLog.d("SelectPhotoTrace", 2, ((StringBuilder)localObject1).toString());
    }
    return convertView;
  }
  
  public void setAlbums(List<QQAlbumInfo> albumList)
  {
    this.albums.clear();
    // A null or empty list leaves the adapter empty rather than failing; the list only redraws
    // once notifyDataSetChanged is called.
    if ((albumList == null) || (albumList.size() == 0)) {
      return;
    }
    this.albums.addAll(albumList);
  }
}
