/*
 * Fetches the photos of the activity's current album and hands the list to UpdatePhotoListTask on
 * the UI thread through runOnUiThread. A null list is logged as size 0 and is still forwarded.
 */
package unnamed;

import com.tencent.mobileqq.activity.PhotoListActivity;
import com.tencent.mobileqq.activity.PhotoSelectActivity;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class LoadPhotoListTask implements Runnable {

  /* parent PhotoSelectActivity */
  final PhotoSelectActivity activity;

  public LoadPhotoListTask(PhotoSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    List photoList = PhotoListActivity.getAllPhotoes(this.activity, this.activity.albumId, this.activity.albumName);
    QLog.d("SelectPhotoTrace", "photoList size is:" + (photoList != null ? photoList.size() : 0));
    this.activity.runOnUiThread(new UpdatePhotoListTask(this, photoList));
  }

}
