/*
 * Compresses one queued photo to a JPEG, then wakes the activity's handler so the next queued task
 * is taken.
 */
package unnamed;

import com.tencent.mobileqq.activity.PhotoWallActivity;
import com.tencent.mobileqq.utils.ImageUtil;

public class ImageCompressTask2
  implements Runnable
{
  final PhotoWallActivity activity;
  final PhotoTask task;
  
  public ImageCompressTask2(PhotoWallActivity paramPhotoWallActivity, PhotoTask paramPhotoTask)
  {
    this.activity = paramPhotoWallActivity;
    this.task = paramPhotoTask;
  }
  
  public void run()
  {
    ImageUtil.compressImageJpg(this.task.sourcePath, this.task.targetPath, this.task.size, this.task.size, 100);
    // Message 2 makes PhotoWallHandler2 invalidate the adapter, so the new image is redrawn.
    if (this.task.refreshAfter) {
      this.activity.handler.sendEmptyMessage(2);
    }
    // Checking first avoids queueing a second dequeue request when one is already waiting.
    if (!this.activity.handler.hasMessages(0)) {
      this.activity.handler.sendEmptyMessage(0);
    }
  }
}
