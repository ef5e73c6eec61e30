/*
 * Fetches every photo of the activity's current album and passes the result, which may be null, to
 * a PhotoListRefreshTask on the UI thread; setPhotos there accepts null.
 */
package unnamed;

import com.tencent.mobileqq.activity.PhotoListActivity;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class PhotoLoadTask implements Runnable{

    final PhotoListActivity activity;

    public PhotoLoadTask(PhotoListActivity photoListActivity){
        activity = photoListActivity;
    }

    @Override
    public void run() {
        List photoLoadList = PhotoListActivity.getAllPhotoes(activity, activity.albumId, activity.albumName);
        QLog.d("SelectPhotoTrace", new StringBuilder().append("photoList size is:").append(photoLoadList != null ? photoLoadList.size() : 0).toString());
        activity.runOnUiThread(new PhotoListRefreshTask(this, photoLoadList));

    }
}
