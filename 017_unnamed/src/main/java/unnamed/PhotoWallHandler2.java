/*
 * Runs the photo wall's deferred work by message code. Code 0 starts the next queued upload. Code
 * 1 re-requests album info. Code 2 invalidates the adapter. Code 3 requests a page of 50 album
 * keys from msg.arg1 using the token in msg.obj. Code 4 scrolls the root view to the bottom, and
 * code 5 scrolls it to the top. Codes 1 and 3 increment haveTriedTime before sending, and the card
 * observer reads that counter to cap retries.
 */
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
  
  public PhotoWallHandler2(PhotoWallActivity photoWallActivity)
  {
    this.activity = photoWallActivity;
  }
  
  public void handleMessage(Message msg)
  {
    if (msg.what == 0)
    {
      // Take the first non-null queued task
      PhotoTask task = null;
      // Null entries are discarded until a task is found or the queue is empty.
      while (this.activity.uploadQueue.size() > 0)
      {
        task = (PhotoTask)this.activity.uploadQueue.removeFirst();
        if (task != null) {
          break;
        }
      }
      // A task whose source file no longer exists is dropped and nothing else is started.
      if ((task != null) && (FileUtils.fileExists(task.sourcePath))) {
        this.activity.startUpload(task);
      }
      return;
    }
    if (msg.what == 1)
    {
      this.activity.haveTriedTime++;
      LbsPortraitUtil.getPortraitAlbumInfo(this.activity.app, Long.parseLong(this.activity.app.getCurrentAccountUin()), this.activity.uin, msg.arg1);
    }
    else if (msg.what == 2)
    {
      this.activity.photoAdapter.notifyDataSetInvalidated();
    }
    else if (msg.what == 3)
    {
      QLog.d("PhotoWallActivity", "拉取更多照片，nextMid = " + msg.arg1 + ", nHaveTriedTime = " + this.activity.haveTriedTime);
      this.activity.haveTriedTime++;
      this.activity.cardHandler.requestPagedAlbumKeys(this.activity.uin, msg.arg1, 50, (byte[])msg.obj);
    }
    else if (msg.what == 4)
    {
      // The distance is content height minus viewport height. For example, 1500 - 1000 = 500
      // pixels brings the bottom into view.
      int scrollDistance = this.activity.rootView.getChildAt(0).getMeasuredHeight() - this.activity.rootView.getMeasuredHeight();
      this.activity.rootView.smoothScrollBy(0, scrollDistance);
    }
    else if (msg.what == 5)
    {
      int scrollY = this.activity.rootView.getScrollY();
      // Scrolling by the negated current offset returns to the top.
      this.activity.rootView.smoothScrollBy(0, -scrollY);
    }
  }
}
