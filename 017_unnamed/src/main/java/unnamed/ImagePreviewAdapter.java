/*
 * Feeds a list view with full-size previews of ImageInfo entries, loading each entry's localPath
 * from disk into a recycled row's URLImageView. setImages keeps the caller's list by reference, so
 * addImage, removeImageAt and clearImages change that same list under the adapter's lock. getCount
 * and getView read the current list and treat a null list as empty; none of the mutators notify
 * observers.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.activity.NewPhotoPreview;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class ImagePreviewAdapter
  extends BaseAdapter
{
  final NewPhotoPreview activity;
  /**
   * Starts empty; setImages may replace it with any list, including null.
   */
  private List<ImagePreviewActivity.ImageInfo> images = new ArrayList();
  
  public ImagePreviewAdapter(NewPhotoPreview paramNewPhotoPreview)
  {
    activity = paramNewPhotoPreview;
  }
  
  public synchronized void clearImages()
  {
    images.clear();
  }
  
  public int getCount()
  {
    if (images != null) {
      return images.size();
    }
    return 0;
  }
  
  /**
   * Items are not exposed; callers work with positions only, and every id is 0.
   */
  public Object getItem(int paramInt)
  {
    return null;
  }
  
  public long getItemId(int paramInt)
  {
    return 0L;
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ImageViewHolder localImageViewHolder;
    // A row is inflated only when the list view has none to recycle; the holder stored as its tag
    // saves the findViewById lookup on reuse.
    if (paramView == null)
    {
      paramView = activity.getLayoutInflater().inflate(2130903393, null);
      localImageViewHolder = new ImageViewHolder();
      localImageViewHolder.imageView = ((URLImageView)paramView.findViewById(2131297587));
      paramView.setTag(localImageViewHolder);
    }
    else
    {
      localImageViewHolder = (ImageViewHolder)paramView.getTag();
    }
    if (images != null)
    {
      // Clearing first keeps a recycled row from showing an earlier image when the path is null,
      // the file is missing or its URL is malformed.
      localImageViewHolder.imageView.setImageDrawable(null);
      String str = images.get(paramInt).localPath;
      if (str != null)
      {
        File localFile = new File(str);
        if (localFile.exists()) {
          try
          {
            localImageViewHolder.imageView.setImageDrawable(URLDrawable.getDrawable(localFile.toURL(), NewPhotoPreview._access$1600(activity), NewPhotoPreview._access$1600(activity)));
          }
          catch (MalformedURLException localMalformedURLException)
          {
            localMalformedURLException.printStackTrace();
          }
        }
      }
    }
    else
    {
      localImageViewHolder.imageView.setImageDrawable(null);
    }
    return paramView;
  }
  
  public synchronized void removeImageAt(int paramInt)
  {
    images.remove(paramInt);
  }
  
  public synchronized void addImage(ImagePreviewActivity.ImageInfo paramImageInfo)
  {
    images.add(paramImageInfo);
  }
  
  public void setImages(List<ImagePreviewActivity.ImageInfo> paramList)
  {
    images = paramList;
  }
}
