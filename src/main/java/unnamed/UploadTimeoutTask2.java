package unnamed;

import com.tencent.mobileqq.portal.StarPhotoShareActivity2;

/** The photo the share waits for took too long to upload. */
public class UploadTimeoutTask2 implements Runnable
{
  final StarPhotoShareActivity2 activity;

  public UploadTimeoutTask2(StarPhotoShareActivity2 activity)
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
