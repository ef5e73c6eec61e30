/*
 * Feeds a strip of thumbnails for ImageInfo entries and marks as selected the row whose position
 * equals the activity's selectedIndex. Each row loads the entry's thumbPath from disk into a
 * PhotoViewSelectedImageView. setImages keeps the caller's list by reference, the synchronized
 * mutators change that list, and a null list counts as empty; no observers are notified.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.activity.NewPhotoPreview;
import com.tencent.mobileqq.widget.PhotoViewSelectedImageView;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class SelectableImageAdapter
  extends BaseAdapter
{
  final NewPhotoPreview activity;
  /**
   * Starts empty and may be replaced with any list, including null.
   */
  private List<ImagePreviewActivity.ImageInfo> images = new ArrayList();
  
  public SelectableImageAdapter(NewPhotoPreview paramNewPhotoPreview)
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
   * Items are not exposed; positions are the only handle and every id is 0.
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
    SelectableImageViewHolder localSelectableImageViewHolder;
    // Inflates a row only when none is recycled, keeping the image view in the tag's holder for
    // reuse.
    if (paramView == null)
    {
      paramView = activity.getLayoutInflater().inflate(2130903399, null);
      localSelectableImageViewHolder = new SelectableImageViewHolder();
      localSelectableImageViewHolder.imageView = ((PhotoViewSelectedImageView)paramView.findViewById(2131297587));
      paramView.setTag(localSelectableImageViewHolder);
    }
    else
    {
      localSelectableImageViewHolder = (SelectableImageViewHolder)paramView.getTag();
    }
    // Selection is set on every call because a recycled row may still carry the flag from its
    // previous position; with selectedIndex 2 only row 2 is marked.
    if (activity.selectedIndex == paramInt) {
      localSelectableImageViewHolder.imageView.setSelected(true);
    } else {
      localSelectableImageViewHolder.imageView.setSelected(false);
    }
    if (images != null)
    {
      ImagePreviewActivity.ImageInfo localImageInfo = images.get(paramInt);
      String str;
      if (localImageInfo.thumbPath != null) {
        str = localImageInfo.thumbPath;
      } else {
        str = null;
      }
      // A null path or missing file clears the drawable so a recycled row shows no stale
      // thumbnail.
      if (str != null)
      {
        File localFile = new File(str);
        if (localFile.exists()) {
          try
          {
            localSelectableImageViewHolder.imageView.setImageDrawable(URLDrawable.getDrawable(localFile.toURL(), NewPhotoPreview._access$1600(activity), NewPhotoPreview._access$1600(activity)));
          }
          catch (MalformedURLException localMalformedURLException)
          {
            localMalformedURLException.printStackTrace();
          }
        }
        else {
          localSelectableImageViewHolder.imageView.setImageDrawable(null);
        }
      }
      else
      {
        localSelectableImageViewHolder.imageView.setImageDrawable(null);
      }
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
