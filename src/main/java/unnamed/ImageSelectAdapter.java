package unnamed;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syteria.activities.QZoneAlbumSelectActivity;
import com.syteria.util.image.ImageInfo;
import com.syteria.util.image.MediaStoreImgUtil;
import com.tencent.mobileqq.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pictures of one album as square cells, each marked when it is in the selection.
 */
public class ImageSelectAdapter extends BaseAdapter {
	final QZoneAlbumSelectActivity activity;
	final String bucketName;
	final String bucketId;
	public final List<ImageInfo> images = new ArrayList<ImageInfo>();

	public ImageSelectAdapter(QZoneAlbumSelectActivity activity, String bucketName, String bucketId) {
		this.activity = activity;
		this.bucketName = bucketName;
		this.bucketId = bucketId;
		refresh();
	}

	public void refresh() {
		images.clear();
		Cursor cursor = MediaStoreImgUtil.queryImages(activity, "bucket_id=?", new String[] { bucketId }, -1);
		if (cursor == null) {
			return;
		}
		try {
			int dataColumn = cursor.getColumnIndexOrThrow("_data");
			while (cursor.moveToNext()) {
				ImageInfo image = ImageInfo.create(cursor.getString(dataColumn));
				if (image != null && !images.contains(image)) {
					images.add(image);
				}
			}
		} finally {
			cursor.close();
		}
		Collections.sort(images, QZoneAlbumSelectActivity.sImageComparator);
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public ImageInfo getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.qzone_album_select_item, parent, false);
			convertView.setLayoutParams(new AbsListView.LayoutParams(activity.columnWidth, activity.columnHeight));
		}
		ImageInfo image = getItem(position);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		((ImageView) convertView.findViewById(R.id.qzone_album_select_photo)).setImageBitmap(BitmapFactory.decodeFile(image.getPath(), options));
		convertView.findViewById(R.id.qzone_album_select_mark).setVisibility(activity.selectedImages.contains(image) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
