package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.preview.PictureViewerActivity;
import com.tencent.preview.PictureViewerActivity$PictureInfo;

/**
 * Answer to a delete request: the deleted picture leaves the logic's list, which refreshes the
 * viewer.
 */
public class DeletePhotoCallback extends Handler
{
  final PictureViewerActivity activity;
  final PictureViewerActivity$PictureInfo info;

  public DeletePhotoCallback(PictureViewerActivity paramActivity, PictureViewerActivity$PictureInfo paramInfo)
  {
    this.activity = paramActivity;
    this.info = paramInfo;
  }

  public void handleMessage(Message paramMessage)
  {
    if (this.activity.logic != null)
      this.activity.logic.removePicture(this.info);
  }
}
