package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syteria.activities.QZoneAlbumListActivity;
import com.syteria.util.image.BucketInfo;

/**
 * A tapped album is handed back to the photo-pick task as the chosen bucket.
 */
public class BucketItemClickListener implements AdapterView.OnItemClickListener {
	final QZoneAlbumListActivity activity;

	public BucketItemClickListener(QZoneAlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QZoneAlbumListActivity.access$300(activity, (BucketInfo) parent.getItemAtPosition(position));
	}
}
