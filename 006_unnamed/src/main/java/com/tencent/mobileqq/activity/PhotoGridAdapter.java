/*
 * Backs a photo-selection grid for PhotoSelectActivity. setPhotos fills the adapter's own list of
 * QQPhotoInfo, and getPhotos reads it back. getView sizes each cell from the activity's
 * columnWidth and itemWidth. It loads a thumbnail URLDrawable for the photo's path unless the
 * reused view already shows that URL, then shows or hides the selection markers from the photo's
 * select status.
 */
package com.tencent.mobileqq.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.QQPhotoInfo;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.qphone.base.util.QLog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
	final PhotoSelectActivity activity;

	/**
	 * The adapter owns this list; setPhotos changes its contents in place and never replaces the
	 * reference.
	 */
	private ArrayList<QQPhotoInfo> photos = new ArrayList<QQPhotoInfo>();
	
	public PhotoGridAdapter(PhotoSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public QQPhotoInfo getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so the adapter offers no stable ids.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.photo_select_item, null);
		AbsListView.LayoutParams p=new AbsListView.LayoutParams(activity.columnWidth, activity.itemWidth);
		convertView.setLayoutParams(p);
		QQPhotoInfo photo=getItem(position);
		ImageView img = (ImageView)convertView.findViewById(R.id.photo_img);
		img.setAdjustViewBounds(false);
		URL url=AlbumUtil.generateAlbumThumbURL(photo.getPath());
		Resources res = activity.getResources();
		boolean need_reload = true;
		
		// If the reused ImageView already holds a URLDrawable for the same thumbnail URL, the load
		// is skipped and only the image_id header is refreshed. Any other drawable, or a null or
		// different URL, leads to a new load.
		Drawable d = img.getDrawable();
		if (d != null && d instanceof URLDrawable) {
			URLDrawable u = (URLDrawable)d;
			URL oldurl = u.getURL();
			if (oldurl != null && oldurl.equals(url)) {
				if (QLog.isColorLevel()) {
					QLog.d("SelectPhotoTrace", 2, "oldUrl equals new url,url is:" + url);
				}

				u.addHeader("image_id", String.valueOf(photo.getId()));
				need_reload = false;
			}
		}
		
		if(need_reload){
			// The thumbnail is requested at columnWidth by columnWidth, with the same default
			// photo passed as both drawable arguments.
			URLDrawable urlDrawable = URLDrawable.getDrawable(url,activity.columnWidth,activity.columnWidth, res.getDrawable(R.drawable.qzone_defaultphoto), res.getDrawable(R.drawable.qzone_defaultphoto));
			urlDrawable.addHeader("image_id", String.valueOf(photo.getId()));
			img.setImageDrawable(urlDrawable);
		}
		
		
		// selection markers
        int status = photo.getSelectStatus();
        ImageView selected = (ImageView)convertView.findViewById(R.id.selected);
        ImageView selected_border = (ImageView)convertView.findViewById(R.id.selected_border);
        
        // Only status 1 shows both markers; any other value hides them with GONE.
        if (status == 1) {
        	selected.setVisibility(View.VISIBLE);
        	selected_border.setVisibility(View.VISIBLE);
        }
        else {
        	selected.setVisibility(View.GONE);
        	selected_border.setVisibility(View.GONE);
        }
        
		return convertView;
	}
	
	public void setPhotos(List<QQPhotoInfo> photos)
	{
		// The list is cleared first, so null or empty input leaves the adapter empty.
		this.photos.clear();
		if(null==photos||photos.size()==0)
			return;
		this.photos.addAll(photos);
	}
	
	public List<QQPhotoInfo> getPhotos()
	{
		// Returns a copy, so a caller changing it does not alter the adapter's list.
		return new ArrayList<QQPhotoInfo>(photos);
	}
}
