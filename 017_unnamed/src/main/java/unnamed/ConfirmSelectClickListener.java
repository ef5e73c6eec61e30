/*
 * Confirms the photo selection by forwarding the activity's own intent to the destination activity
 * class that the intent carries. FROM_WHERE_KEY must be present and non-blank, and
 * DEST_ACTIVITY_CLASS must be present; if either is missing, the click only logs and the activity
 * stays open.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.PhotoSelectActivity;
import com.tencent.mobileqq.utils.AlbumConstants;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

public class ConfirmSelectClickListener implements View.OnClickListener {

  /* parent PhotoSelectActivity */
  final PhotoSelectActivity activity;

  public ConfirmSelectClickListener(PhotoSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = this.activity.getIntent();
    String s = intent.getStringExtra(AlbumConstants.FROM_WHERE_KEY);
    if((s != null) &&  (s.trim().length() != 0)) {
      Class cls = (Class) intent.getSerializableExtra(AlbumConstants.DEST_ACTIVITY_CLASS);
      if(cls == null) {
        QLog.d("SelectPhotoTrace", "请传入DEST_ACTIVITY_CLASS");
      } else {
        ArrayList imageInfoList = intent.getParcelableArrayListExtra(AlbumConstants.PASS_FROM_DEST_ACTIVITY);
        // Copies the list received under PASS_FROM_DEST_ACTIVITY into PASS_TO_DEST_ACTIVITY on the
        // same intent before that intent is passed on.
        intent.putParcelableArrayListExtra(AlbumConstants.PASS_TO_DEST_ACTIVITY, imageInfoList);
        this.activity.collectSelectedPhotos();
        AlbumUtil.finishSelfAndStartActivity(this.activity, cls, intent, true, false);
      }
    } else {
      QLog.d("SelectPhotoTrace", "请传入FROM_WHERE_KEY");
    }
  }
}
