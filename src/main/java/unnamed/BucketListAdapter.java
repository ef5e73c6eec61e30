package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteria.activities.QZoneAlbumListActivity;
import com.syteria.util.image.BucketInfo;
import com.tencent.mobileqq.R;

/**
 * One row an album: its name and its number of pictures, each row itemSize high.
 */
public class BucketListAdapter extends BaseAdapter {
	final QZoneAlbumListActivity activity;

	public BucketListAdapter(QZoneAlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.bucketLoader == null ? 0 : activity.bucketLoader.buckets.size();
	}

	@Override
	public BucketInfo getItem(int position) {
		return activity.bucketLoader.buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.qzone_album_list_item, parent, false);
		}
		convertView.setMinimumHeight(activity.itemSize);
		BucketInfo bucket = getItem(position);
		((TextView) convertView.findViewById(R.id.qzone_album_bucket_name)).setText(bucket.getDisplayName());
		((TextView) convertView.findViewById(R.id.qzone_album_bucket_count)).setText(String.valueOf(bucket.getCount()));
		return convertView;
	}
}
