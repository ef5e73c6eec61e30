/*
 * Backs a grid of photos to pick from. The QQPhotoInfo list is replaced as a whole through
 * setPhotoList, and getView renders each entry as a square thumbnail loaded through URLDrawable,
 * with two overlay views shown only when the photo's select status is 1. Cell size comes from the
 * activity's itemWidth and itemHeight, which are read again on every bind.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.PhotoSelectActivity;
import com.tencent.mobileqq.data.QQPhotoInfo;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.qphone.base.util.QLog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectAdapter2
  extends BaseAdapter
{
  final PhotoSelectActivity activity;
  /**
   * Owned by the adapter: setPhotoList copies into it and getPhotoList copies out of it, so no
   * caller ever holds this list itself.
   */
  private ArrayList<QQPhotoInfo> photos = new ArrayList();
  
  public PhotoSelectAdapter2(PhotoSelectActivity paramPhotoSelectActivity)
  {
    this.activity = paramPhotoSelectActivity;
  }
  
  public int getCount()
  {
    return this.photos.size();
  }
  
  public QQPhotoInfo getItem(int paramInt)
  {
    return (QQPhotoInfo)this.photos.get(paramInt);
  }
  
  public long getItemId(int paramInt)
  {
    return 0L;
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null) {
      paramView = this.activity.getLayoutInflater().inflate(2130903425, null);
    }
    // Layout params are reset on recycled views too, so a change in the activity's item size
    // reaches every cell.
    paramView.setLayoutParams(new AbsListView.LayoutParams(this.activity.itemWidth, this.activity.itemHeight));
    QQPhotoInfo localQQPhotoInfo = getItem(paramInt);
    ImageView localImageView = (ImageView)paramView.findViewById(2131297686);
    localImageView.setAdjustViewBounds(false);
    URL localURL = AlbumUtil.generateAlbumThumbURL(localQQPhotoInfo.getPath());
    Resources localResources = this.activity.getResources();
    Drawable localDrawable = localImageView.getDrawable();
    // Reuse the current drawable when it already shows the same thumbnail
    boolean needNewDrawable = true;
    if ((localDrawable != null) && ((localDrawable instanceof URLDrawable)))
    {
      URLDrawable localURLDrawable = (URLDrawable)localDrawable;
      URL oldURL = localURLDrawable.getURL();
      if ((oldURL != null) && (oldURL.equals(localURL)))
      {
        QLog.d("SelectPhotoTrace", "oldUrl equals new url,url is:" + localURL);
        localURLDrawable.addHeader("image_id", String.valueOf(localQQPhotoInfo.getId()));
        needNewDrawable = false;
      }
    }
    if (needNewDrawable)
    {
      // The thumbnail is requested at itemWidth by itemWidth, so it is square whatever itemHeight
      // is; the same resource is passed for both drawable arguments.
      URLDrawable localURLDrawable = URLDrawable.getDrawable(localURL, this.activity.itemWidth, this.activity.itemWidth, localResources.getDrawable(2130839792), localResources.getDrawable(2130839792));
      localURLDrawable.addHeader("image_id", String.valueOf(localQQPhotoInfo.getId()));
      localImageView.setImageDrawable(localURLDrawable);
    }
    int i = localQQPhotoInfo.getSelectStatus();
    ImageView localImageView1 = (ImageView)paramView.findViewById(2131297687);
    ImageView localImageView2 = (ImageView)paramView.findViewById(2131297688);
    // Status 1 shows both overlay views; any other status hides them with GONE, so they take no
    // space.
    if (i == 1)
    {
      localImageView1.setVisibility(0);
      localImageView2.setVisibility(0);
    }
    else
    {
      localImageView1.setVisibility(8);
      localImageView2.setVisibility(8);
    }
    return paramView;
  }
  
  public void setPhotoList(List<QQPhotoInfo> paramList)
  {
    this.photos.clear();
    // A null or empty list leaves the adapter empty rather than failing. Observers are not
    // notified here, so callers must refresh the view themselves.
    if ((paramList == null) || (paramList.size() == 0)) {
      return;
    }
    this.photos.addAll(paramList);
  }
  
  public List<QQPhotoInfo> getPhotoList()
  {
    // Returns a shallow copy, so callers can change the returned list without touching the
    // adapter's.
    return new ArrayList(this.photos);
  }
}
