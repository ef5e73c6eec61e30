/*
 * Loads an album's photos off the main thread and hands them to the activity's adapter when done.
 * doInBackground reads albumId and albumName from the activity. onPostExecute fills the adapter,
 * may restore a saved scroll position once, and then tells the adapter to redraw.
 */
package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.activity.PhotoListActivity;
import com.tencent.mobileqq.data.QQPhotoInfo;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class PhotoListLoadTask2 extends AsyncTask<Object,Object,List<QQPhotoInfo>> {

	final PhotoListActivity activity;

	public PhotoListLoadTask2(PhotoListActivity activity){
		this.activity = activity;
	}

	@Override
	protected List<QQPhotoInfo> doInBackground(Object... args) {

		List<QQPhotoInfo> photoList = PhotoListActivity.getAllPhotoes(activity, activity.albumId, activity.albumName);
		if (QLog.isColorLevel())
		{
			QLog.d("SelectPhotoTrace",2,"photoList size is:" + (photoList != null ? photoList.size() : 0));
		}
		return photoList;
	}

	@Override
	protected void onPostExecute(List<QQPhotoInfo> photoList) {
		activity.photoListAdapter.setPhotoList(photoList);
		if (activity.needRestorePosition){
			// Cleared before use, so the restore runs only once per request.
			activity.needRestorePosition = false;
			// The saved position is clamped to 0..count-1. For example, a saved 50 with 20 photos
			// selects 19, and an empty list selects 0.
			int firstPos = AlbumUtil.getPhotoListFirstVisiblePos(activity.albumId);
			int count = activity.photoListAdapter.getCount();
			if (count != 0){
				if (firstPos > count -1){
					firstPos = count -1;
				}
				else if (firstPos < 0){
					firstPos = 0;
				}
			}
			else {
				firstPos = 0;
			}
			if (QLog.isColorLevel()){
				QLog.d("SelectPhotoTrace",2,"PhotoListActivity,start to position,firstPos is:" + firstPos);
			}
			activity.listView.setSelection(firstPos);
		}
		// Runs whether or not a position was restored, after setSelection.
		activity.photoListAdapter.notifyDataSetChanged();
	}
}
