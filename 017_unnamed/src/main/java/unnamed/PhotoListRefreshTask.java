/*
 * Applies a loaded photo list to the grid on the UI thread and, only once, scrolls back to a saved
 * first visible position.
 */
package unnamed;

import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

class PhotoListRefreshTask implements Runnable{

    final PhotoLoadTask task;
    final List photos;

    PhotoListRefreshTask(PhotoLoadTask task, List photos){
        this.task = task;
        this.photos = photos;
    }

    @Override
    public void run() {
        task.activity.photoAdapter.setPhotos(photos);
        if(task.activity.needRestorePosition){
            // The flag is cleared first, so later refreshes keep the user's current scroll
            // position.
            task.activity.needRestorePosition = false;
            int firstPos = AlbumUtil.getPhotoListFirstVisiblePos(task.activity.albumId);
            // The saved index is clamped to the loaded range: with 20 photos a saved 50 becomes 19
            // and a saved -3 becomes 0, and an empty list always gives 0.
            int photosCount = task.activity.photoAdapter.getCount();
            if(photosCount == 0)
                firstPos = 0;
            else if(firstPos > photosCount - 1)
                firstPos = photosCount - 1;
            else if(firstPos < 0)
                firstPos = 0;
            QLog.d("SelectPhotoTrace", "PhotoListActivity,start to position,firstPos is:" + firstPos);
            task.activity.photoGrid.setSelection(firstPos);
        }
        task.activity.photoAdapter.notifyDataSetChanged();
    }

}
