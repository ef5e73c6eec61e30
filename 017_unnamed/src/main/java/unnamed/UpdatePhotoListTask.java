/*
 * Applies a newly loaded photo list on the UI thread. It tells the activity, gives the list to the
 * adapter, restores the saved scroll position when requested, then refreshes the grid and the
 * selection state.
 */
package unnamed;

import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

class UpdatePhotoListTask implements Runnable {

  /* task that loaded the list */
  final LoadPhotoListTask wrapper;
  
  final List photoList;

  UpdatePhotoListTask(LoadPhotoListTask wrapper, List photoList) {
    this.wrapper = wrapper;
    this.photoList = photoList;
  }

  @Override
  public void run() {
    this.wrapper.activity.onPhotoListLoaded(this.photoList);
    this.wrapper.activity.photoAdapter.setPhotoList(this.photoList);

    // restore the saved scroll position once, clamped to the list
    if (this.wrapper.activity.restoreScrollPosition) {
      // Clearing the flag first means a later reload skips this block. Example clamp: a saved 50
      // with 20 items becomes 19, and -3 becomes 0; with no items the position is left unchanged.
      this.wrapper.activity.restoreScrollPosition = false;
      int pos = AlbumUtil.getPhotoListFirstVisiblePos(this.wrapper.activity.albumId);
      int posNum = this.wrapper.activity.photoAdapter.getCount();
      if(posNum != 0) {
        if(pos >  posNum - 1) {
          pos = posNum - 1;
        } else if(pos < 0) {
          pos = 0;
        }
      }
      QLog.d("SelectPhotoTrace", "PhotoListActivity,start to position,firstPos is:" + pos);
      this.wrapper.activity.photoGrid.setSelection(pos);
    }

    this.wrapper.activity.photoAdapter.notifyDataSetChanged();
    this.wrapper.activity.refreshSelectedState();
  }
}
