/*
 * Feeds the activity's list of photo paths to a list view, one row per path, loading each image
 * from its local file through URLDrawable. getCount and getItem read photoPaths from the activity
 * on each call instead of keeping their own copy, and a null list counts as empty.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.activity.photo.PhotoPreviewActivity;

import java.io.File;
import java.net.MalformedURLException;

public class PhotoPageAdapter extends BaseAdapter{

	final PhotoPreviewActivity activity;
	
	
	public PhotoPageAdapter(PhotoPreviewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		if (activity.photoPaths != null)
		{
		  return activity.photoPaths.size();
		}
		return 0;
	}

	@Override
	public String getItem(int position) {
		// A negative or out-of-range position, or a null list, gives null, and getView shows an
		// empty row for it.
		if ((activity.photoPaths != null) && (position < activity.photoPaths.size()) && (position >= 0))
		{
		  return (String)activity.photoPaths.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so items have no distinct ids.
		return 0L;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
    {
      PhotoViewHolder holder;
      // A recycled row reuses the holder stored in its tag, which skips inflating the layout and
      // calling findViewById again.
      if (convertView == null)
      {
        convertView = activity.getLayoutInflater().inflate(2130903425, null);
        holder = new PhotoViewHolder();
        holder.imageView = ((URLImageView)convertView.findViewById(2131297705));
        convertView.setTag(holder);
      }
      else
      {
        holder = (PhotoViewHolder)convertView.getTag();
      }
      String photoPath = getItem(position);
      if (photoPath != null)
      {
        File drawable = new File(photoPath);
        // A path whose file does not exist clears the image.
        holder.imageView.setImageDrawable(null);
        // The image is cleared first, so a recycled row never keeps the previous photo when the
        // file is missing or building the URL fails.
        if (drawable.exists())
        {
        	try {
				// 设置图片显示
				holder.imageView.setImageDrawable(URLDrawable.getDrawable(drawable.toURL(), 
						PhotoPreviewActivity._access$300(activity), PhotoPreviewActivity._access$300(activity),
						activity.loadingDrawable, activity.failedDrawable));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}        	
        }
      }
      else
      {
    	  holder.imageView.setImageDrawable(null);
      }
      return convertView;
    }

}
