package unnamed;

import com.tencent.mobileqq.portal.StarPhotoShareActivity;

/** The photo the share waits for took too long to upload. */
public class UploadTimeoutTask implements Runnable
{
  final StarPhotoShareActivity activity;

  public UploadTimeoutTask(StarPhotoShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    if (this.activity.progressNotifier != null) {
      this.activity.progressNotifier.show(1, "照片上传超时，请重试", 0);
    }
  }
}
