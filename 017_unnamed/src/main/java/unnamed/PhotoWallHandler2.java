package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.PhotoWallActivity;
import com.tencent.mobileqq.service.lbs.LbsPortraitUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qphone.base.util.QLog;

public class PhotoWallHandler2
  extends Handler
{
  final PhotoWallActivity activity;
  
  public PhotoWallHandler2(PhotoWallActivity paramPhotoWallActivity)
  {
    this.activity = paramPhotoWallActivity;
  }
  
  public void handleMessage(Message paramMessage)
  {
    // Takes the next task from compressQueue, skipping null entries. A task whose source file is
    // gone is dropped, and no further task is started from here.
    if (paramMessage.what == 0)
    {
      // Take the first non-null queued task
      PhotoTask localPhotoTask = null;
      while (this.activity.uploadQueue.size() > 0)
      {
        localPhotoTask = (PhotoTask)this.activity.uploadQueue.removeFirst();
        if (localPhotoTask != null) {
          break;
        }
      }
      if ((localPhotoTask != null) && (FileUtils.fileExists(localPhotoTask.sourcePath))) {
        this.activity.startUpload(localPhotoTask);
      }
      return;
    }
    if (paramMessage.what == 1)
    {
      // Counted before the request so the observer's limit of three includes this attempt.
      this.activity.haveTriedTime++;
      LbsPortraitUtil.getPortraitAlbumInfo(this.activity.app, Long.parseLong(this.activity.app.getCurrentAccountUin()), this.activity.uin, paramMessage.arg1);
    }
    else if (paramMessage.what == 2)
    {
      this.activity.photoAdapter.notifyDataSetInvalidated();
    }
    else if (paramMessage.what == 3)
    {
      QLog.d("PhotoWallActivity", "拉取更多照片，nextMid = " + paramMessage.arg1 + ", nHaveTriedTime = " + this.activity.haveTriedTime);
      this.activity.haveTriedTime++;
      // Requests 50 keys starting at arg1, passing the token held in obj.
      this.activity.cardHandler.requestPagedAlbumKeys(this.activity.uin, paramMessage.arg1, 50, (byte[])paramMessage.obj);
    }
    else if (paramMessage.what == 4)
    {
      // Scrolls down by the first child's height minus the list height. For example, 1200 - 800
      // gives 400 px.
      int i = this.activity.rootView.getChildAt(0).getMeasuredHeight() - this.activity.rootView.getMeasuredHeight();
      this.activity.rootView.smoothScrollBy(0, i);
    }
    else if (paramMessage.what == 5)
    {
      // Scrolls back by the current scrollY, returning the list to its own top.
      int j = this.activity.rootView.getScrollY();
      this.activity.rootView.smoothScrollBy(0, -j);
    }
  }
}
