package unnamed;

import com.syteria.activities.QZoneAlbumListActivity;
import com.syteria.util.image.BucketInfo;
import com.syteria.util.image.MediaStoreImgUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's picture albums (media-store buckets, newest first) for the album list screen.
 */
public class BucketLoader {
	final QZoneAlbumListActivity activity;
	public final List<BucketInfo> buckets = new ArrayList<BucketInfo>();

	public BucketLoader(QZoneAlbumListActivity activity) {
		this.activity = activity;
	}

	public void refresh() {
		buckets.clear();
		List<BucketInfo> found = MediaStoreImgUtil.queryBuckets(activity, -1);
		if (found != null) {
			buckets.addAll(found);
		}
	}
}
