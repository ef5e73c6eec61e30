package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.activity.PhotoListActivity;
import com.tencent.mobileqq.activity.PhotoSelectActivity;
import com.tencent.mobileqq.data.QQPhotoInfo;
import com.tencent.mobileqq.utils.AlbumUtil;

import java.util.List;

/**
 * Reads the photos of the screen's album off the UI thread, then marks those already selected,
 * shows them and goes back to the position the grid had when the album was last left.
 */
public class PhotoListLoadTask extends AsyncTask<String, Void, List<QQPhotoInfo>> {
	final PhotoSelectActivity activity;

	public PhotoListLoadTask(PhotoSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<QQPhotoInfo> doInBackground(String... params) {
		return PhotoListActivity.getAllPhotoes(activity, activity.albumId, activity.albumName);
	}

	@Override
	protected void onPostExecute(List<QQPhotoInfo> photos) {
		if (activity.isFinishing()) {
			return;
		}
		activity.markSelectedPhotos(photos);
		activity.adapter.setPhotos(photos);
		int count = activity.adapter.getCount();
		int pos = AlbumUtil.getPhotoListFirstVisiblePos(activity.albumId);
		if (pos > count - 1) {
			pos = count - 1;
		}
		if (pos < 0) {
			pos = 0;
		}
		activity.adapter.notifyDataSetChanged();
		activity.gridView.setSelection(pos);
		activity.updatePreviewButton();
	}
}
