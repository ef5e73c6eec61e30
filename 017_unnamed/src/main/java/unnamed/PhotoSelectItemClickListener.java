/*
 * Toggles a photo's selection when its grid cell is tapped and caps the selection at six. The tap
 * flips the status, reports the change to the activity and then re-collects the selected list. The
 * grid is refreshed only when that list stays within six.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.activity.PhotoSelectActivity;
import com.tencent.mobileqq.data.QQPhotoInfo;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class PhotoSelectItemClickListener implements AdapterView.OnItemClickListener {

  /* parent PhotoSelectActivity */
  final PhotoSelectActivity activity;

  public PhotoSelectItemClickListener(PhotoSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
    PhotoSelectAdapter2 adapter = (PhotoSelectAdapter2) parent.getAdapter();
    QQPhotoInfo photoInfo = adapter.getItem(position);
    // Status 1 becomes 2 and any other value becomes 1; the old value is kept so it can be put
    // back.
    int status = photoInfo.getSelectStatus();
    if (status == 1) {
      photoInfo.setSelectStatus(2);
    } else {
      photoInfo.setSelectStatus(1);
    }
    this.activity.onPhotoSelectChanged(photoInfo);
    List infoList = this.activity.collectSelectedPhotos();

    // Over the limit: restore the old status, drop this photo's entry from the collected list and
    // show a toast instead of refreshing.
    if (infoList.size() > 6) {
      photoInfo.setSelectStatus(status);

      // find the last selected entry for this photo and take it back out
      int infoSize = infoList.size();
      ImagePreviewActivity.ImageInfo removeII = null;
      // The loop keeps overwriting removeII, so the last entry whose path matches is the one
      // removed.
      for (int i = 0; i < infoSize; i++) {
        ImagePreviewActivity.ImageInfo tii = (ImagePreviewActivity.ImageInfo) infoList.get(i);
        if ((tii.path == null) || (!tii.path.equals(photoInfo.getPath())))
          continue;
        removeII = tii;
      }

      QLog.d("SelectPhotoTrace", "the num of selected photo exceed max num,removeII is:" + removeII);
      if (removeII != null) {
          boolean isRemove = infoList.remove(removeII);
          QLog.d("SelectPhotoTrace", "isRemove is:" + isRemove);
      }
      QQToast.makeText(this.activity, "最多只能选择6张图片", 0).show();
    } else {
      adapter.notifyDataSetChanged();
      this.activity.refreshSelectedState();
    }
  }
}
