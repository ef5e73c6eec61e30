/*
 * Backs the photo list view with its own list of photo records and builds each cell as an image
 * whose thumbnail loads asynchronously through URLDrawable. setPhotoList replaces the contents and
 * getPhotoList hands out a copy. Cell size is read from the owning activity's itemWidth and
 * itemHeight on every getView call.
 */
package unnamed;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.PhotoListActivity;
import com.tencent.mobileqq.data.QQPhotoInfo;
import com.tencent.mobileqq.utils.AlbumUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PhotoListAdapter extends BaseAdapter {

	final PhotoListActivity activity;

	public PhotoListAdapter(PhotoListActivity activity){
		this.activity = activity;
	}

	/**
	 * Created in the initializer block and never replaced, so getCount returns 0 before any list
	 * has been set.
	 */
	private ArrayList<QQPhotoInfo> photoList;

	{
		this.photoList = new ArrayList<QQPhotoInfo>();
	}

	@Override
	public int getCount() {
		return this.photoList.size();
	}

	@Override
	public QQPhotoInfo getItem(int i) {
		return this.photoList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every item reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.item_photolist, null);
		}
		// Applied on every call, recycled views included, so each cell follows the activity's
		// current item size.
		view.setLayoutParams(new AbsListView.LayoutParams(activity.itemWidth, activity.itemHeight));
		QQPhotoInfo item = this.getItem(i);
		ImageView iv = (ImageView) view.findViewById(R.id.iv);
		iv.setAdjustViewBounds(false);
		String path = item.getPath();
		Resources resources = activity.getResources();
		URL url = AlbumUtil.generateAlbumThumbURL(path);
		Log.d("URLDrawable_", "getView. position:" + i + " . url:" + url);
		// The same default drawable is passed for both placeholder arguments, and the thumbnail is
		// requested at the cell's width and height.
		final URLDrawable drawable = URLDrawable.getDrawable(url,
				activity.itemWidth, activity.itemHeight,
				resources.getDrawable(R.drawable.photolist_default_item), resources.getDrawable(R.drawable.photolist_default_item));
		drawable.setTargetDensity(viewGroup.getContext().getResources().getDisplayMetrics().densityDpi);
		// Attaches the photo's id to the drawable's request as an "image_id" header.
		drawable.addHeader("image_id",String.valueOf(item.getId()));
		iv.setImageDrawable(drawable);
		return view;
	}
	
	public void setPhotoList(List<QQPhotoInfo> photoList)
	{
		// Null or empty input leaves the adapter empty. Callers still call notifyDataSetChanged
		// themselves, as PhotoListLoadTask2 does.
		this.photoList.clear();
		if (photoList != null && photoList.size() != 0)
		{
			this.photoList.addAll(photoList);
		}
	}

	public List<QQPhotoInfo> getPhotoList(){
	    // Returns a copy, so changes made by the caller do not reach the adapter's list.
	    return new ArrayList<QQPhotoInfo>(this.photoList);
    }
}
